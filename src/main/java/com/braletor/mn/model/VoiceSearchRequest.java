/*
 * Pairs one WantFindYou record with a list of VoiceSearchUser results. The JSONObject constructor
 * builds each result through VoiceSearchUser's builder and the WantFindYou through its own.
 * writeToParcel writes the list before the WantFindYou, then Entity's part. tBuilder shares one
 * lazily made instance whose create method parses each JSON object into a new request.
 */
package com.braletor.mn.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class VoiceSearchRequest  extends Entity  implements ModelMarker,
JsonModelCreator<VoiceSearchRequest>  {

    private static final long serialVersionUID = -1137532394841323114L;
    private WantFindYou wantFindYou;
    private ArrayList<VoiceSearchUser> voiceSearchResultList;
    
    public WantFindYou getWantFindYou() {
        return wantFindYou;
    }

    public void setWantFindYou(WantFindYou wantFindYou) {
        this.wantFindYou = wantFindYou;
    }

    public ArrayList<VoiceSearchUser> getVoiceSearchUser() {
        return voiceSearchResultList;
    }

    public void setVoiceSearchResultList(ArrayList<VoiceSearchUser> voiceSearchResultList) {
        this.voiceSearchResultList = voiceSearchResultList;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList needs Parcelable elements and writeSerializable a Serializable value; the
        // list goes first, opposite to field order, so a reader must take it first.
        dest.writeTypedList(voiceSearchResultList);
        dest.writeSerializable(wantFindYou);
        super.writeToParcel(dest, flags);
    }

    public VoiceSearchRequest() {
	
    }
    
    @SuppressWarnings("unchecked")
    public VoiceSearchRequest(JSONObject json) {
        if(json!=null){
            // If the key is present but its value is null, the list stays unset rather than empty.
            if(json.containsKey("voiceSearchResultList")){
                JSONArray ja = json.getJSONArray("voiceSearchResultList");
                ArrayList<VoiceSearchUser> list = new ArrayList<VoiceSearchUser>();
                if(ja!=null){
                    for(int i = 0; i< ja.size(); i++){
                        JSONObject jo = ja.getJSONObject(i);
                        // Null entries are skipped, so an array of three with one null entry gives
                        // a list of two.
                        if(jo!=null){
                            VoiceSearchUser vs = (VoiceSearchUser)VoiceSearchUser.tBuilder().create(jo);
                            list.add(vs);
                        }
                    }
                    setVoiceSearchResultList(list);
                }
            }
            if(json.containsKey("wantFindYou")){
                JSONObject jo = json.getJSONObject("wantFindYou");
                // A null value here still reaches WantFindYou's constructor, which returns a
                // record with every field at its default rather than null.
                WantFindYou wfy = WantFindYou.tBuilder().create(jo);
                setWantFindYou(wfy);
            }
        }
    }
    private static VoiceSearchRequest mVoiceSearchRequest;
    public static JsonModelCreator<VoiceSearchRequest> tBuilder() {
        if (mVoiceSearchRequest == null) {
            mVoiceSearchRequest = new VoiceSearchRequest();
        }
        return mVoiceSearchRequest;
    }
    @Override
    public VoiceSearchRequest create(JSONObject object) {
        return new VoiceSearchRequest(object);
    }

}
