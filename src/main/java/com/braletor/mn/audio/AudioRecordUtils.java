/*
 * Captures microphone PCM on the caller's thread and streams it through a shared 1920-byte frame
 * buffer into the native Opus file writer. start() takes 2048-byte direct buffers from bufferPool,
 * reads into them and posts one EncodeTask per read to the single encodeQueue thread. Each task
 * slices the read into frames, writes them, and hands its buffer back to the pool through
 * recordQueue. A Handler tick created in prepare() counts elapsed time and calls stop() at the
 * duration limit. The state field and stopRequested together end the read loop, and the first
 * encode task that sees them closes the file and reports onEncodeDone.
 */
package com.braletor.mn.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.db.mnchatdb.storage.StoragePaths;
import com.braletor.mn.modelvoice.VoicePathHelper;
import com.braletor.mn.util.StringUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Records 16 kHz mono 16-bit PCM from the microphone and hands each read to the Opus encoder on
 * encodeQueue. Use prepare() first, then start(), which loops on the calling thread until the state
 * leaves RECORDING or stopRequested is set. One shared instance comes from getInstance().
 */
public class AudioRecordUtils {
    /**
     * Fixed capture format of 16000 Hz mono 16-bit, which is 32000 bytes per second. The frame and
     * millisecond arithmetic below assume 2 bytes per sample and 16 samples per millisecond.
     */
    private static int sampleRate = 16000;
    private static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    // arguements for recording volume
    private int peakLevel;

    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed instance.
     */
    private static volatile AudioRecordUtils instance = null;
    //实例：audioRecord
    private AudioRecord audioRecord = null;
    //音源：麦克风
    private int audioSource = MediaRecorder.AudioSource.MIC;
    //缓冲区字节大小
    private int bufferSize = 0;
    /* Buffers for pcm recording */
    // 缓冲池 有5个ByteBuffer，每个ByteBuffer容量为2048，开始录音时赋值
    ArrayList<ByteBuffer> bufferPool = new ArrayList<>();
    //pcm录音缓冲区
    ByteBuffer pcmBuffer;
    //异步队列
    DispatchQueue recordQueue;
    //编码队列
    private DispatchQueue encodeQueue;

    /* Current recording progress & state */
    long recordedMillis;
    /**
     * Chooses the limit that NotificationTimeRunnable checks: 1 stops at 10000 ms, 0 stops at
     * 60000 ms, and any other value stops only when recording ends. prepare() resets it to 1.
     */
    public int durationLimitType = 1;
    // 已经录制的时长 单位：毫秒
    int elapsedMillis = 0;
    /**
     * Bound to the Looper of the thread that called prepare(), so the timer tick, and the stop()
     * it may trigger, run on that thread.
     */
    Handler handler;
    NotificationTimeRunnable notifyRunnable;
    /**
     * Read by the capture loop, by EncodeTask on encodeQueue and by the timer. Leaving RECORDING
     * ends the loop and makes the next EncodeTask finish the file.
     */
    RecordState state;
    RecordCallback listener;
    private ErrorCallback errorCallback;

    /**
     * Millisecond timestamp set in start(). When toUser is empty it names the .opus file in
     * voiceDir.
     */
    String fileName = "";
    /**
     * When non-empty, VoicePathHelper supplies the output path instead of voiceDir plus fileName.
     */
    String toUser = null;
    /**
     * Set by stop() and by start() on failure. It ends the capture loop, suppresses onFileSaved
     * and tells EncodeTask to close the encoder; reset() clears it.
     */
    boolean stopRequested = false;
    /**
     * False from start() until an EncodeTask calls stopEncodeRecord. Both closing paths check and
     * set it, so the encoder is stopped and onEncodeDone fired at most once per recording.
     */
    boolean encoderDone = true;

    /**
     * Sizes the hardware buffer, allocates the shared frame buffer and starts both queue threads.
     * The 1920-byte frame buffer holds 960 samples, which is 60 ms at 16 kHz, and each full frame
     * becomes one encoder write.
     */
    public AudioRecordUtils() {

        //缓冲区字节大小
        bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                channelConfig, audioFormat) * 10;

        // getMinBufferSize returns a negative error code for an unsupported format, and ten times
        // a negative is still negative. The fallback is 1280 bytes, which is 640 samples or 40 ms.
        if (bufferSize <= 0) {
            bufferSize = 1280;
        }
        //分配缓冲区
        // 分配一个新的字节缓冲区。

        // 新缓冲区的位置将为零，其限制将是其容量，其标记将是不确定的，并且其每个元素都将初始化为零。
        // 是否为它支持一个数组是不确定的。
        // 该缓冲区的 order 始终 BIG_ENDIAN。

        // 参数:
        //     capacity --  新缓冲区的容量（以字节为单位）
        // 返回:
        //     新的字节缓冲区
        pcmBuffer = ByteBuffer.allocateDirect(1920);

        //异步录音线程
        recordQueue = new DispatchQueue("recordQueue");
        //设置线程优先级为最高
        recordQueue.setPriority(Thread.MAX_PRIORITY);
        //异步编码线程
        encodeQueue = new DispatchQueue("fileEncodingQueue");
        //设置线程优先级为最高
        encodeQueue.setPriority(Thread.MAX_PRIORITY);
    }

    //单例
    public static AudioRecordUtils getInstance(){
        // Copying to a local reads the volatile field once on the common path. The lock and the
        // second check keep two first callers from each building an instance.
        AudioRecordUtils local = instance;

        if (local == null) {
            synchronized (AudioRecordUtils.class) {
                local = instance;
                if (local == null) {
                    instance = local = new AudioRecordUtils();
                }
            }
        }
        return local;
    }

    /**
     * Must run before start(). new Handler() binds to this thread's Looper, so progress ticks and
     * stop() from the timer run on this thread. READY is set only if initRecorder succeeds.
     */
    public void prepare(RecordCallback listener) {

        // 时长限制类型
        durationLimitType = 1;
        //录音callback
        this.listener = listener;
        // handler
        handler = new Handler();
        //通知线程
        notifyRunnable = new NotificationTimeRunnable(this);
        // 初始化录音
        initRecorder();
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * 初始化录音机
     */
    private void initRecorder() {

        try {
            //音频录制类
            audioRecord = new AudioRecord(audioSource, sampleRate,
                    channelConfig, audioFormat, bufferSize);

            // The AudioRecord constructor does not throw when the device cannot be opened, so this
            // state check routes that case into the catch block.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
                throw new Exception("AudioRecord initialization failed");
            //读取设定的指针位置 重新定位
            pcmBuffer.rewind();
            // Only this line sets READY, and only after the hardware reports STATE_INITIALIZED.
            // The rewind above drops any partial frame left in pcmBuffer from an earlier
            // recording.
            state = RecordState.READY;
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("VoiceRecord", e.getMessage());
            } else {
                Log.e("VoiceRecord", "Unknown error occured while initializing recording");
            }
        }
    }

    /**
     * 开始录音
     */
    public boolean start() {
        //初始化资源成功 未录音
        if (state == RecordState.READY) {

            try {
                // Refills the pool with five 2048-byte direct buffers of 1024 samples (64 ms)
                // each. One full read yields one 1920-byte frame plus 128 bytes carried into the
                // next frame.
                bufferPool.clear();
                for (int i = 0; i < 5; i++) {
                    ByteBuffer buffer = ByteBuffer.allocateDirect(2048);
                    bufferPool.add(buffer);
                }
                audioRecord.startRecording();
                listener.onRecordStart();
                // State must be RECORDING before the loop below, which exits as soon as the state
                // is anything else.
                state = RecordState.RECORDING;
                scheduleNotify();
                // fileName must be set before startEncodeRecord opens the file and before stop()
                // builds the saved path from it.
                fileName = ""+ System.currentTimeMillis();
                // Cleared so that the first EncodeTask that sees the end of recording stops the
                // encoder.
                encoderDone = false;

                //开始编码
                OpusInterface.startEncodeRecord(StringUtil.isEmpty(toUser) ?
                        StoragePaths.voiceDir + fileName+ ".opus" :
                        VoicePathHelper.getVoiceFilePath(toUser));

                // Running total of bytes read before the current read, passed to each EncodeTask.
                // The first task gets 0, and only later tasks may report onEncodeDone.
                int bytesReadFromRecord = 0;
                // 录音中 + 不需要停止
                while (state == RecordState.RECORDING && !stopRequested) {

                    ByteBuffer byteBuffer = null;
                    //set up frame buffer
                    if (!bufferPool.isEmpty()) {
                        // Reuses a buffer that has come back through BufferReturnTask. When all of
                        // them are still queued for encoding, a new one of bufferSize bytes is
                        // allocated; it also joins the pool on return, so the pool can grow past
                        // five.
                        byteBuffer = bufferPool.get(0);
                        bufferPool.remove(0);
                    } else {
                        byteBuffer = ByteBuffer.allocateDirect(bufferSize);
                    }

                    // Resets position to 0, since EncodeTask leaves a returned buffer's position
                    // at its limit.
                    byteBuffer.rewind();

                    //读取
                    int len = audioRecord.read(byteBuffer, byteBuffer.capacity());
                    //read from HW buffers
                    if (len > 0) {
                        // Exposes only the bytes actually read. A read shorter than the buffer
                        // marks the chunk as last, so EncodeTask flushes a partial frame instead
                        // of waiting for it to fill.
                        byteBuffer.limit(len);
                        boolean isLastBuffer = len != byteBuffer.capacity();
                        if (len != 0) {//HAVE RECORDED SOMETHING
                            // Encode tasks run one at a time on encodeQueue in posting order, so
                            // frames are written in capture order.
                            encodeQueue.post(new EncodeTask(this, byteBuffer, isLastBuffer, bytesReadFromRecord));
                        }
                    }
                    //将峰值传递给VU表
                    updatePeak(byteBuffer.duplicate().clear(), len);
                    // Runs after every read, including failed ones, where updatePeak scans
                    // nothing. takePeakLevel resets the peak, so each onVolume covers one read.
                    listener.onVolume(takePeakLevel());
                    // 刚开始 bytesReadFromRecord == 0
                    // 之后bytesReadFromRecord += len;
                    if (AudioRecord.ERROR_INVALID_OPERATION != len) {
                        // A read that returns ERROR_INVALID_OPERATION adds nothing to the total.
                        bytesReadFromRecord += len;
                    }
                }
            }
            catch (IllegalStateException e) {
                // startRecording throws IllegalStateException when the recorder is not
                // initialized. The failure shows the record_prohibit toast and sets stopRequested,
                // so stop() skips onFileSaved and a later EncodeTask closes the encoder.
                // errorCallback runs if one is set.
                Toast.makeText(AppContext.getContext(), R.string.mn_appbrand_app_record_prohibit, Toast.LENGTH_SHORT).show();
                System.out.println("IllegalStateException");
                e.printStackTrace();
                stopRequested = true;
                if (errorCallback != null) {
                    errorCallback.onError();
                }
            } catch (Exception e) {
                // Any other exception during capture gets the same handling.
                Toast.makeText(AppContext.getContext(), R.string.mn_appbrand_app_record_prohibit, Toast.LENGTH_SHORT).show();
                System.out.println("IOException");
                e.printStackTrace();
                stopRequested = true;
                if (errorCallback != null) {
                    errorCallback.onError();
                }
            }
            // Returns true for every attempt that began in READY, even one ended by an exception.
            // Only a wrong starting state yields false and sets ERROR.
            return true;
        } else {
            Log.e("VoiceRecord", "start() called on illegal state");
            state = RecordState.ERROR;
            return false;
        }
    }

    /**
     * 停止录音
     */
    public void stop() {
        // Both branches fire onFileSaved only when no earlier stop or failure has set
        // stopRequested, and then set it. Repeated calls therefore report the path once, and the
        // capture loop in start() exits.
        if (audioRecord != null && state == RecordState.RECORDING) {
            //校验状态
            if (state == RecordState.RECORDING) {
                state = RecordState.STOPPED;
                audioRecord.stop();
            } else {
                Log.e("VoiceRecord", "stop() called on illegal state");
                state = RecordState.ERROR;
            }
            // Removes the pending tick so the timer does not call stop() again.
            handler.removeCallbacks(notifyRunnable);

            if (!stopRequested){
                if (StringUtil.isEmpty(toUser)) {
                    listener.onFileSaved(StoragePaths.voiceDir + fileName + ".opus");
                } else {
                    listener.onFileSaved(VoicePathHelper.getVoiceFilePath(toUser));
                }
            }
            stopRequested = true;
            //否则，停止录制
        } else if (audioRecord != null){
            // Outside RECORDING, the hardware is stopped only if it was initialized, because
            // AudioRecord.stop() throws IllegalStateException on an uninitialized recorder.
            state = RecordState.STOPPED;

            if (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                audioRecord.stop();
            }

            handler.removeCallbacks(notifyRunnable);

            if (!stopRequested){
                if (StringUtil.isEmpty(toUser)) {
                    listener.onFileSaved(StoragePaths.voiceDir + fileName + ".opus");
                } else {
                    listener.onFileSaved(VoicePathHelper.getVoiceFilePath(toUser));
                }
            }

            stopRequested = true;
        }
    }

    public void reset() {
        try {
            // Rebuilds the recorder for a new recording: releases the old AudioRecord, creates a
            // fresh one (READY on success) and clears stopRequested. An ERROR state is left
            // untouched.
            if (state != RecordState.ERROR) {
                state = RecordState.INITIALIZING;
                releaseRecorder();
                initRecorder();
                stopRequested = false;
            }
        } catch (Exception e) {
            Log.e("VoiceRecord", e.getMessage());
            state = RecordState.ERROR;
        }
    }

    private void releaseRecorder() {
        if(state == RecordState.RECORDING){
            state = RecordState.STOPPED;
            if(audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();
            }
        }
        // Always ends in STOPPED. It frees the native recorder and clears the counters, leaving
        // audioRecord null until initRecorder runs.
        state = RecordState.STOPPED;
        if (audioRecord != null) {
            audioRecord.release();
        }
        clearRecorder();
    }

    private void clearRecorder() {
        audioRecord = null;
        // elapsedMillis must return to 0, or the next recording's first tick would already be past
        // its limit and stop it at once.
        elapsedMillis = 0;
        recordedMillis = 0;
    }

    public boolean isRecording() {
        return state == RecordState.RECORDING;
    }

    ////////NOTIFICATION

    private void scheduleNotify(){
        // The first tick comes after 100 ms, and NotificationTimeRunnable reposts itself from then
        // on.
        handler.postDelayed(notifyRunnable, 100L);
    }

    //////// AMPLITUDE

    public int takePeakLevel() {
        // Outside RECORDING this always reports 0. Otherwise it returns the highest sample since
        // the last call and starts a new window at 0.
        if (state != RecordState.RECORDING) {
            peakLevel = 0;
        }
        int result = peakLevel;
        peakLevel = 0;
        return result;
    }

    /**
     * Scans the little-endian 16-bit samples in the first read bytes and keeps the largest
     * positive value. Negative samples never raise it, because each window starts at 0.
     */
    private void updatePeak(ByteBuffer buffer, int read) {
        int pos = 0;
        if (sampleRate == 16000) {
            // extension for 16 bit
            for (; pos < read / 2; pos++) {
                // The low byte is masked to 0..255 and the high byte keeps its sign. Bytes 0x10,
                // 0x02 give 0x0210 = 528, and bytes 0x00, 0xFF give -256.
                short val = (short) ((buffer.get(pos * 2) & 0xff) | buffer.get(pos * 2 + 1) << 8);
                //获得峰值
                if (val > peakLevel) {
                    peakLevel = val;
                }
            }
            // Setting pos to read skips the per-byte loop below, which runs only for other sample
            // rates.
            pos = read;
        }
        for (; pos < read; pos++) {
            if (buffer.get(pos) > peakLevel) {
                peakLevel = buffer.get(pos);
            }
        }
    }

    /**
     * 录制显示倒计时通知
     */
    public static class NotificationTimeRunnable implements Runnable {
        final AudioRecordUtils utils;

        public NotificationTimeRunnable(AudioRecordUtils utils) {
            this.utils = utils;
        }

        @Override
        public void run() {
            // Each tick adds 100 ms. Since && binds tighter than ||, type 1 stops on the 100th
            // tick (10000 ms), type 0 stops on the 600th, and any state other than RECORDING stops
            // at once.
            utils.elapsedMillis += 100;
            //回调时长
            utils.listener.onProgress(utils.elapsedMillis);

            //录音时长超出限制 停止录制
            if (utils.durationLimitType == 1 && utils.elapsedMillis >= 10000 || utils.durationLimitType == 0 && utils.elapsedMillis >= 60000 || utils.state != RecordState.RECORDING) {
                utils.stop();
            } else if (!utils.stopRequested) {
                // Reposts only while stopRequested is clear, so the chain ends once stop() has run
                // or start() has failed.
                utils.handler.postDelayed(utils.notifyRunnable, 100);
            }
        }
    }

    /**
     * Moves one captured chunk into the shared pcmBuffer and writes a frame each time the buffer
     * fills or the chunk is last. On its first run after recording ends, it stops the encoder. It
     * always posts a BufferReturnTask at the end.
     */
    static class EncodeTask
    implements Runnable {
        final AudioRecordUtils utils;
        final ByteBuffer buffer;
        final boolean lastChunk;
        final int bytesRead;

        EncodeTask(AudioRecordUtils utils, ByteBuffer byteBuffer, boolean isLastBuffer, int bytesReadFromRecord) {
            this.utils = utils;
            this.buffer = byteBuffer;
            this.lastChunk = isLastBuffer;
            this.bytesRead = bytesReadFromRecord;
        }

        @Override
        public void run() {
            // Example with a 2048-byte chunk and an empty pcmBuffer: the limit is cut to 1920, the
            // frame fills and is written, and the limit goes back to 2048. The next pass copies
            // the remaining 128 bytes, which wait in pcmBuffer for the next chunk.
            while (buffer.hasRemaining()) {

                int old = -1;
                // 如果缓冲区剩余超过 pcmBuffer 剩余容量，只取最多能存的量
                if (buffer.remaining() > utils.pcmBuffer.remaining()) {
                    old = buffer.limit();
                    buffer.limit(buffer.position() + utils.pcmBuffer.remaining());
                }

                //相当于是都put 到 pcmBuffer 里面
                utils.pcmBuffer.put(buffer);

                // pcmBuffer 未满且不是最后一块，或录音已结束
                if (utils.pcmBuffer.position() != utils.pcmBuffer.limit() && !this.lastChunk || utils.state != RecordState.RECORDING || utils.stopRequested) {
                    // Reached when the frame is incomplete or recording is over. If recording
                    // ended with the encoder still open, the rewind discards the partial frame,
                    // the file is closed, and onEncodeDone fires unless this chunk was the first
                    // read.
                    if ((utils.state != RecordState.RECORDING || utils.stopRequested) && !utils.encoderDone) {
                        utils.pcmBuffer.rewind();
                        if (old != -1) {
                            buffer.limit(old);
                        }
                        OpusInterface.stopEncodeRecord();
                        utils.encoderDone = true;
                        if (this.bytesRead > 0) {
                            if (StringUtil.isEmpty(utils.toUser)) {

                                utils.listener.onEncodeDone(StoragePaths.voiceDir + utils.fileName + ".opus");

                            } else {

                                utils.listener.onEncodeDone(VoicePathHelper.getVoiceFilePath(this.utils.toUser));

                            }
                        }
                        break;
                    } else if (utils.state != RecordState.RECORDING || utils.stopRequested) {
                        // With the encoder already closed, the bytes are dropped. An incomplete
                        // frame while still recording matches neither branch and waits in
                        // pcmBuffer.
                        utils.pcmBuffer.rewind();
                        if (old != -1) {
                            buffer.limit(old);
                        }
                        break;
                    }
                } else {
                    try {
                        int toEncode;
                        // A full frame writes all 1920 bytes (the limit), while a last chunk
                        // writes only the bytes collected so far (the position).
                        if (!this.lastChunk) {
                            //就取存储区的容量
                            toEncode = utils.pcmBuffer.limit();
                        } else {
                            toEncode = utils.pcmBuffer.position();
                        }
                        // Only a non-zero result rewinds and counts the frame: 1920 bytes / 2 / 16
                        // adds 60 ms to recordedMillis.
                        if (OpusInterface.writeEncodeFrame(utils.pcmBuffer, toEncode) != 0) {
                            utils.pcmBuffer.rewind();
                            utils.recordedMillis += utils.pcmBuffer.limit() / 2 / 16;
                        }
                    }
                    catch (Exception ex) {
                        // A failed write discards the frame, so later chunks start a fresh one.
                        utils.pcmBuffer.rewind();
                    }
                    // If recording ended while the frame was being written, the encoder is closed
                    // here under the same onEncodeDone rule.
                    if ((utils.state != RecordState.RECORDING || utils.stopRequested) && !utils.encoderDone) {
                        OpusInterface.stopEncodeRecord();
                        utils.encoderDone = true;
                        if (this.bytesRead > 0) {
                            if (StringUtil.isEmpty(utils.toUser)) {

                                utils.listener.onEncodeDone(StoragePaths.voiceDir + utils.fileName + ".opus");

                            } else {

                                utils.listener.onEncodeDone(VoicePathHelper.getVoiceFilePath(this.utils.toUser));

                            }
                        }
                        break;
                    }
                }
                // Restores the chunk's real limit so the loop sees the bytes left over after a
                // full frame.
                if (old != -1) {
                    buffer.limit(old);
                }
            }
            // 归还缓冲区到缓冲池
            utils.recordQueue.post(new BufferReturnTask(this));
        }
    }

    /**
     * Runs on recordQueue and appends the chunk's buffer to bufferPool, where start() can take it
     * again.
     */
    static class BufferReturnTask
    implements Runnable {
        final EncodeTask task;

        BufferReturnTask(EncodeTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            this.task.utils.bufferPool.add(this.task.buffer);
        }
    }

    /**
     * 录音状态
     */
    public enum RecordState {
        /**
         * Only READY lets start() run, and initRecorder is the one place that sets it.
         */
        INITIALIZING,
        READY,
        RECORDING,
        ERROR,
        STOPPED
    }
}
