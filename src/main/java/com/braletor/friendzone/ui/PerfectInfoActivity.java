/*
 * Collects a nickname, birthday, gender and avatar and submits them with the device's coordinates.
 * Location comes from a Baidu LocationClient that is started in onCreate and stopped in onDestroy,
 * with LocationReceiver registered as its listener. The birthday is written by onDateSet, the
 * avatar path arrives in onActivityResult, and NameLengthFilter and GenderCheckedListener are
 * attached to the nickname and gender inputs. Submitting checks each field in turn and then sends
 * them with UpdateProfileTask, whose reply goes to PerfectInfoSaveCallback.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.request.UpdateProfileTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.MNEditText;
import com.braletor.mn.ui.widget.datetime.date.DatePickerDialog;
import com.braletor.mn.ui.widget.datetime.date.OnDateSetListener;
import com.braletor.mn.util.StringUtil;

import java.util.Calendar;

public class PerfectInfoActivity extends BackBaseActivity implements
		View.OnClickListener, OnDateSetListener
{
	private TextView birthdayText;
	//选择框
	private DatePickerDialog datePicker;
	private Calendar calendar;
	private CircleImageView avatarView;
	private Button submitButton;
	MNEditText nicknameEdit;
	private RadioGroup genderGroup;
	/**
	 * Built once when the class loads, so AppContext must already hold a context by then.
	 */
	public static final CharSequence[] genderOptions = new CharSequence[] { 
		AppContext.getContext().getString(R.string.male),
		AppContext.getContext().getString(R.string.female) };
	
	LocationClient locationClient;
	private LocationReceiver locationListener;
	/**
	 * -1 means no gender is chosen. Submit accepts only 0 or 1.
	 */
	int gender = -1;
	private String avatarPath = "";
	Context context = null;
	private String coorType = "bd09ll";
	/**
	 * Both start at 0. If they are still 0 at submit time, each is sent as the string "0.0".
	 */
	double latitude = 0d;// 纬度
	double longitude = 0d;// 经度
	private TaskCallback<Account> accountCallback = new PerfectInfoSaveCallback(this,getHttpTasks());
	InputFilter nicknameFilter = new NameLengthFilter(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mn_activity_perfectinfo);
		getSupportActionBar().setElevation(0);
		context = this;
		calendar = Calendar.getInstance();
		// The picker opens on today's date.
		datePicker = DatePickerDialog.newInstance(this,
						calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), false);
		birthdayText = (TextView) findViewById(R.id.birthday_txt);
		birthdayText.setOnClickListener(this);
		avatarView = (CircleImageView) findViewById(R.id.avatar_view);
		avatarView.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		nicknameEdit = (MNEditText) findViewById(R.id.nickname);
		nicknameEdit.setFilters(new InputFilter[]{ nicknameFilter });
		genderGroup = (RadioGroup) findViewById(R.id.gender_group);
		genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new LocationReceiver(this);// 回调信息
		locationClient.registerLocationListener(locationListener);
		setupLocation();
		locationClient.start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.birthday_txt :
				//日期选择
				datePicker.setVibrate(false);
				// The years offered run from 100 years before the current year up to the current
				// year.
				datePicker.setYearRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
				datePicker.setCloseOnSingleTapDay(false);
				datePicker.show(getSupportFragmentManager(),
														"PerfectInfoActivity");
				break;
			case R.id.avatar_view://跳转到系统相册去取图片
				MiniApplication.setCurrentActivity(this);
				Intent albumintent = new Intent(this, AlbumActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("choiceType", "avatar");
				albumintent.putExtras(bundle);
				startActivity(albumintent);
				break;
			case R.id.submit_btn://校验信息，提交到服务器
				// check input
				String nickname = nicknameEdit.getText().toString();
				// Checks run in order: nickname, birthday, gender, avatar. The first failure shows
				// a long toast and stops the submit.
				if (StringUtil.isEmpty(nickname))
				{
					Toast.makeText(PerfectInfoActivity.this, "昵称不能为空", Toast.LENGTH_LONG).show();
					return;
				}

				String birthday = birthdayText.getText().toString();
				if (StringUtil.isEmpty(birthday))
				{
					Toast.makeText(PerfectInfoActivity.this, "日期不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				if (gender != 0
						&& gender != 1)
				{
					Toast.makeText(PerfectInfoActivity.this, "请选择性别", Toast.LENGTH_LONG).show();
					return;
				}
				if(StringUtil.isEmpty(avatarPath))
				{
					Toast.makeText(PerfectInfoActivity.this, "请选择头像", Toast.LENGTH_LONG).show();
					return;
				}
					
				UpdateProfileTask saveTask = new UpdateProfileTask(this, accountCallback,
					1007);
				// Coordinates are sent as decimal strings built by concatenation, longitude first.
				saveTask.updateProfile(nicknameEdit.getText().toString(), birthdayText.getText()
					.toString(), gender, avatarPath, longitude+"", latitude+"");
				
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1007 :
					if (data != null)
					{
						// The old image is cleared first. If the file cannot be decoded, the view
						// stays empty while avatarPath still holds the new path.
						avatarView.setImageBitmap(null);
						
						avatarPath = data.getStringExtra("bitmap");
						Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
						
						if (bitmap != null)
						{
							avatarView.setImageBitmap(bitmap);
						}
					}					
					break;
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Clears the current-activity reference that was set when the album was opened, then stops
		// location updates.
		MiniApplication.setCurrentActivity((Activity) null);
		if (locationClient != null)
			locationClient.stop();
		
		super.onDestroy();
	}

	@Override
	public void onDateSet(DatePickerDialog dialog, 
		int year, int month, int day)
	{
		// The picker's month is zero-based, so month index 2 and day 5 are written as 3 and 5,
		// with no zero padding.
		birthdayText.setText(year+"-"+(month+1)+"-"+day);
	}
	
	private void setupLocation()
	{
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);
		option.setCoorType(coorType);
		// Requests location every 1000 ms in battery-saving mode, using the bd09ll coordinate type
		// and including address data.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

	@Override
	protected void setupActionBar(ActionBar bar)
	{
		bar.setTitle(R.string.mn_perfectinfo);
	}
}
