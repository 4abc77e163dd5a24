package com.braletor.mn.audio;

import com.braletor.mn.db.mnchatdb.storage.StoragePaths;
import com.braletor.mn.modelvoice.VoicePathHelper;
import com.braletor.mn.util.StringUtil;

import java.nio.ByteBuffer;

/**
 * Encode task for one recorded chunk, run on encodeQueue in post order. It fills the shared
 * pcmBuffer and writes a frame when the buffer is full or the chunk is last. Once recording has
 * ended it finishes the file, only once, guarded by encoderDone.
 */
class AudioRecordUtils$1
implements Runnable {
    final AudioRecordUtils utils;
    final ByteBuffer buffer;
    final boolean lastChunk;
    final int bytesRead;

    AudioRecordUtils$1(AudioRecordUtils utils, ByteBuffer byteBuffer, boolean isLastBuffer, int bytesReadFromRecord) {
        this.utils = utils;
        this.buffer = byteBuffer;
        this.lastChunk = isLastBuffer;
        this.bytesRead = bytesReadFromRecord;
    }

    @Override
    public void run() {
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
            if (utils.pcmBuffer.position() != utils.pcmBuffer.limit() && !this.lastChunk || utils.state != AudioRecordUtils$RecordState.RECORDING || utils.stopRequested) {
                // encoderDone stays true until the next start(), so stopEncodeRecord and
                // onEncodeDone happen once per recording.
                if ((utils.state != AudioRecordUtils$RecordState.RECORDING || utils.stopRequested) && !utils.encoderDone) {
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
                } else if (utils.state != AudioRecordUtils$RecordState.RECORDING || utils.stopRequested) {
                    utils.pcmBuffer.rewind();
                    if (old != -1) {
                        buffer.limit(old);
                    }
                    break;
                }
            } else {
                try {
                    int toEncode;
                    if (!this.lastChunk) {
                        //就取存储区的容量
                        toEncode = utils.pcmBuffer.limit();
                    } else {
                        toEncode = utils.pcmBuffer.position();
                    }
                    if (OpusInterface.writeEncodeFrame(utils.pcmBuffer, toEncode) != 0) {
                        utils.pcmBuffer.rewind();
                        // One full frame adds 1920 / 2 / 16 = 60 ms.
                        utils.recordedMillis += utils.pcmBuffer.limit() / 2 / 16;
                    }
                }
                catch (Exception ex) {
                    // Rewind so the next chunk starts a new frame. The bytes held so far are not
                    // encoded.
                    utils.pcmBuffer.rewind();
                }
                if ((utils.state != AudioRecordUtils$RecordState.RECORDING || utils.stopRequested) && !utils.encoderDone) {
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
            if (old != -1) {
                buffer.limit(old);
            }
        }
        // 归还缓冲区到缓冲池
        utils.recordQueue.post(new AudioRecordUtils$1$1(this));
    }
}
