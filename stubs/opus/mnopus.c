/*
 * Stands in for the app's Opus native library (the natives of com.braletor.mn.audio.OpusInterface
 * and VentriloInterface), written from the Java callers over Debian's libopus.
 *
 * File format (ours): a sequence of frames, each a 16-bit little-endian byte count followed by
 * that many bytes of one Opus packet. Every packet holds 60 ms of 16 kHz mono audio (960 samples).
 *
 * Encoding: startEncodeRecord(path) opens the file, writeEncodeFrame(directBuffer, len) encodes
 * len bytes of 16-bit PCM from the buffer as one frame (a short frame is padded with silence) and
 * returns 1 when a packet was written, stopEncodeRecord() closes the file.
 * Decoding: startOpusDecodeShortRealTime(path, cb) blocks, calling
 * cb.realTimeDecode(short[] pcm, 0, n, totalSamples) per packet and cb.decodeStop() at the end of the
 * file; stopOpusDecodeShortRealTime() makes a running decode return at the next packet without
 * calling decodeStop.
 */
#include <jni.h>
#include <opus/opus.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>

#define SAMPLE_RATE 16000
#define FRAME_SAMPLES 960
#define MAX_PACKET 4000
#define MAX_DECODED 5760

static pthread_mutex_t enc_lock = PTHREAD_MUTEX_INITIALIZER;
static OpusEncoder *encoder = NULL;
static FILE *enc_file = NULL;

static volatile int decode_stop = 0;

static void close_encoder(void) {
    if (enc_file != NULL) {
        fclose(enc_file);
        enc_file = NULL;
    }
    if (encoder != NULL) {
        opus_encoder_destroy(encoder);
        encoder = NULL;
    }
}

JNIEXPORT jint JNICALL Java_com_braletor_mn_audio_OpusInterface_startEncodeRecord(
        JNIEnv *env, jclass cls, jstring path) {
    int err = OPUS_OK;
    const char *cpath;
    jint result = 0;

    if (path == NULL) {
        return -1;
    }
    cpath = (*env)->GetStringUTFChars(env, path, NULL);
    if (cpath == NULL) {
        return -1;
    }
    pthread_mutex_lock(&enc_lock);
    close_encoder();
    enc_file = fopen(cpath, "wb");
    if (enc_file == NULL) {
        result = -1;
    } else {
        encoder = opus_encoder_create(SAMPLE_RATE, 1, OPUS_APPLICATION_VOIP, &err);
        if (err != OPUS_OK || encoder == NULL) {
            encoder = NULL;
            close_encoder();
            result = -1;
        }
    }
    pthread_mutex_unlock(&enc_lock);
    (*env)->ReleaseStringUTFChars(env, path, cpath);
    return result;
}

JNIEXPORT jint JNICALL Java_com_braletor_mn_audio_OpusInterface_writeEncodeFrame(
        JNIEnv *env, jclass cls, jobject buffer, jint length) {
    opus_int16 pcm[FRAME_SAMPLES];
    unsigned char packet[MAX_PACKET];
    unsigned char header[2];
    const unsigned char *src;
    jlong capacity;
    int bytes = length;
    int i, n;
    jint result = 0;

    if (buffer == NULL || length <= 0) {
        return 0;
    }
    src = (const unsigned char *) (*env)->GetDirectBufferAddress(env, buffer);
    capacity = (*env)->GetDirectBufferCapacity(env, buffer);
    if (src == NULL) {
        return 0;
    }
    if (bytes > capacity) {
        bytes = (int) capacity;
    }
    if (bytes > FRAME_SAMPLES * 2) {
        bytes = FRAME_SAMPLES * 2;
    }
    memset(pcm, 0, sizeof(pcm));
    for (i = 0; i < bytes / 2; i++) {
        /* AudioRecord delivers little-endian 16-bit samples. */
        pcm[i] = (opus_int16) (src[2 * i] | (src[2 * i + 1] << 8));
    }

    pthread_mutex_lock(&enc_lock);
    if (encoder != NULL && enc_file != NULL) {
        n = opus_encode(encoder, pcm, FRAME_SAMPLES, packet, MAX_PACKET);
        if (n > 0) {
            header[0] = (unsigned char) (n & 0xff);
            header[1] = (unsigned char) ((n >> 8) & 0xff);
            if (fwrite(header, 1, 2, enc_file) == 2
                    && fwrite(packet, 1, (size_t) n, enc_file) == (size_t) n) {
                result = 1;
            }
        }
    }
    pthread_mutex_unlock(&enc_lock);
    return result;
}

JNIEXPORT void JNICALL Java_com_braletor_mn_audio_OpusInterface_stopEncodeRecord(
        JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&enc_lock);
    close_encoder();
    pthread_mutex_unlock(&enc_lock);
}

JNIEXPORT void JNICALL Java_com_braletor_mn_audio_VentriloInterface_startOpusDecodeShortRealTime(
        JNIEnv *env, jclass cls, jstring path, jobject callback) {
    const char *cpath;
    FILE *in;
    OpusDecoder *decoder;
    jclass cbClass;
    jmethodID onDecode, onStop;
    unsigned char header[2];
    unsigned char packet[MAX_PACKET];
    opus_int16 pcm[MAX_DECODED];
    jint total = 0;
    int err = OPUS_OK;
    int len, n;
    int completed = 0;

    decode_stop = 0;
    if (path == NULL || callback == NULL) {
        return;
    }
    cbClass = (*env)->GetObjectClass(env, callback);
    onDecode = (*env)->GetMethodID(env, cbClass, "realTimeDecode", "([SIII)V");
    onStop = (*env)->GetMethodID(env, cbClass, "decodeStop", "()V");
    if (onDecode == NULL || onStop == NULL) {
        return;
    }
    cpath = (*env)->GetStringUTFChars(env, path, NULL);
    if (cpath == NULL) {
        return;
    }
    in = fopen(cpath, "rb");
    (*env)->ReleaseStringUTFChars(env, path, cpath);
    if (in == NULL) {
        (*env)->CallVoidMethod(env, callback, onStop);
        return;
    }
    decoder = opus_decoder_create(SAMPLE_RATE, 1, &err);
    if (err != OPUS_OK || decoder == NULL) {
        fclose(in);
        (*env)->CallVoidMethod(env, callback, onStop);
        return;
    }

    for (;;) {
        jshortArray chunk;

        if (decode_stop) {
            break;
        }
        if (fread(header, 1, 2, in) != 2) {
            completed = 1;
            break;
        }
        len = header[0] | (header[1] << 8);
        if (len <= 0 || len > MAX_PACKET || fread(packet, 1, (size_t) len, in) != (size_t) len) {
            completed = 1;
            break;
        }
        n = opus_decode(decoder, packet, len, pcm, MAX_DECODED, 0);
        if (n <= 0) {
            continue;
        }
        total += n;
        chunk = (*env)->NewShortArray(env, n);
        if (chunk == NULL) {
            break;
        }
        (*env)->SetShortArrayRegion(env, chunk, 0, n, pcm);
        (*env)->CallVoidMethod(env, callback, onDecode, chunk, 0, n, total);
        (*env)->DeleteLocalRef(env, chunk);
        if ((*env)->ExceptionCheck(env)) {
            break;
        }
    }
    opus_decoder_destroy(decoder);
    fclose(in);
    if (completed && !decode_stop && !(*env)->ExceptionCheck(env)) {
        (*env)->CallVoidMethod(env, callback, onStop);
    }
}

JNIEXPORT void JNICALL Java_com_braletor_mn_audio_VentriloInterface_stopOpusDecodeShortRealTime(
        JNIEnv *env, jclass cls) {
    decode_stop = 1;
}
