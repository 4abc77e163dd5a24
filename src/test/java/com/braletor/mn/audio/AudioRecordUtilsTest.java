/*
 * Tests the recorder against Robolectric's audio record shadow. The first test feeds a fixed
 * amount of generated tone through a shadow source and records on its own thread until the
 * recorder reports 960 ms. It then stops the recorder, waits for the encoded file and decodes it
 * to check its length. The second test runs an encode task for a recorder that is already stopped
 * and checks that its thread finishes.
 */
package com.braletor.mn.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordUtilsTest {

    /** 15 reads of 2048 bytes: 15360 samples, 960 ms, exactly 16 Opus frames. */
    private static final int FED_BYTES = 15 * 2048;

    @After
    public void tearDown() {
        // Removes the fed source, so later tests in this process do not read from this test's
        // generator.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingOfFedSamplesDecodesBackToItsLength() throws Exception {
        final CountDownLatch released = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int fed = 0;

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                // The duplicate gets its own position and byte order, so the absolute putShort
                // calls write little-endian samples from index 0 without moving the recorder's
                // buffer.
                ByteBuffer out = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                out.clear();
                try {
                    if (fed >= FED_BYTES) {
                        // the microphone has nothing more until the recording is stopped
                        released.await(10, TimeUnit.SECONDS);
                        // Once released, the held read reports a full read without new data, so
                        // the recording thread can return after the test has stopped it.
                        return sizeInBytes;
                    }
                    // Each read sleeps 20 ms to pace the feed. An interrupt ends the read with 0
                    // bytes.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                // n is capped at what is left of FED_BYTES. The sample index carries on from fed /
                // 2, so the 440 Hz sine at 16 kHz has no jump between reads; the second 2048-byte
                // read starts at sample 1024.
                int n = Math.min(sizeInBytes, FED_BYTES - fed);
                for (int i = 0; i < n / 2; i++) {
                    int sample = fed / 2 + i;
                    out.putShort(i * 2, (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0)));
                }
                fed += n;
                return n;
            }
        });

        // Single-slot arrays let the anonymous callback pass the encoded path back to the test
        // thread.
        final String[] encoded = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        final AudioRecordUtils recorder = new AudioRecordUtils();
        recorder.prepare(new RecordCallback() {
            public void onRecordStart() {
            }

            public void onVolume(int volume) {
            }

            public void onProgress(int progress) {
            }

            public void onFileSaved(String path) {
            }

            public void onEncodeDone(String path) {
                encoded[0] = path;
                done.countDown();
            }
        });
        // start() runs on a separate thread, which the test joins after stop, while this thread
        // polls recordedMillis for up to 10 s.
        Thread recording = new Thread(new Runnable() {
            public void run() {
                recorder.start();
            }
        });
        recording.start();
        long deadline = System.currentTimeMillis() + 10000;
        while (recorder.recordedMillis < 960 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Stop comes before the release, so the read held in the source returns only after the
        // recorder is already stopped.
        recorder.stop();
        released.countDown();
        recording.join(5000);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        final int[] decoded = new int[2];
        // decoded[0] keeps the last decodedLen reported and decoded[1] marks decodeStop. The
        // asserts right after the call rely on decoding having finished when it returns.
        VentriloInterface.startOpusDecodeShortRealTime(encoded[0], new VentriloInterface.OnDecodeRealTime() {
            public void decodeStop() {
                decoded[1] = 1;
            }

            public void realTimeDecode(short[] buffer, int offset, int len, int decodedLen) {
                decoded[0] = decodedLen;
            }
        });
        assertEquals(1, decoded[1]);
        // 960 ms at 16 kHz is 15360 samples, and 15360 / 16 = 960, so the last decoded length must
        // cover every fed sample.
        assertEquals(960, decoded[0] / 16);
    }

    @Test
    public void aChunkLeftAfterTheFileIsFinishedDoesNotHangTheEncoder() throws Exception {
        AudioRecordUtils recorder = new AudioRecordUtils();
        // With the recorder already STOPPED, the single 2048-byte chunk reaches the encoder after
        // recording has ended. The join waits at most 5 s, and the daemon flag keeps a hung thread
        // from holding the JVM open.
        recorder.state = AudioRecordUtils.RecordState.STOPPED;
        Thread encode = new Thread(new AudioRecordUtils.EncodeTask(recorder, ByteBuffer.allocateDirect(2048), false, 2048));
        encode.setDaemon(true);
        encode.start();
        encode.join(5000);
        assertFalse(encode.isAlive());
    }
}
