package com.braletor.mn.modelvoice;

/**
 * A voice message's msgInfo text: "nickname:lengthMillis:read", read being 1 once the voice was
 * heard (and always for sent ones). Parsed from the end, so the nickname may hold ':'.
 */
public class VoiceContent {

    private String nickname = "";
    private long voiceLength;
    private boolean read;

    public VoiceContent(String msgInfo) {
        if (msgInfo == null) {
            return;
        }
        int readSep = msgInfo.lastIndexOf(':');
        int lengthSep = readSep > 0 ? msgInfo.lastIndexOf(':', readSep - 1) : -1;
        if (lengthSep < 0) {
            return;
        }
        try {
            voiceLength = Long.parseLong(msgInfo.substring(lengthSep + 1, readSep));
        } catch (NumberFormatException e) {
            voiceLength = 0;
        }
        nickname = msgInfo.substring(0, lengthSep);
        read = "1".equals(msgInfo.substring(readSep + 1));
    }

    public static String build(String nickname, int voiceLength, boolean read) {
        return (nickname == null ? "" : nickname) + ":" + voiceLength + ":" + (read ? 1 : 0);
    }

    public long getVoiceLength() {
        return voiceLength;
    }

    public boolean isRead() {
        return read;
    }
}
