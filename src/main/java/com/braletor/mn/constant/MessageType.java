/*
 * Lists message kinds, each tied to a one-byte code that getValue returns. The codes run from 0 to
 * 44 in declaration order, so each code also equals the constant's ordinal.
 */
package com.braletor.mn.constant;

public enum MessageType
{
    SERVICE_SERVER_REQ( (byte)0  ),

    SERVICE_CLIENT_RESP( (byte)1 ),

    ONE_WAY( (byte)2 ),

    LOGIN_CLIENT_REQ( (byte)3 ),

    LOGIN_SERVER_RESP( (byte)4 ),

    HEARTBEAT_CLIENT_REQ( (byte)5 ),

    HEARTBEAT_SERVER_RESP( (byte)6 ),

    /**
     * From here most kinds come in groups of four codes: client request, server response, server
     * request, client response.
     */
    IMAGE_CLIENT_REQ( (byte)7 ),

    IMAGE_SERVER_RESP( (byte)8 ),

    IMAGE_SERVER_REQ( (byte)9 ),

    IMAGE_CLIENT_RESP( (byte)10 ),

    LOGOUT_CLIENT_REQ( (byte)11 ),

    LOGOUT_SERVER_RESP( (byte)12 ),

    LOGOUT_SERVER_REQ( (byte)13 ),

    LOGOUT_CLIENT_RESP( (byte)14 ),

    STATUS_CHANGE_CLIENT_REP( (byte)15 ),

    STATUS_CHANGE_SERVER_RESP( (byte)16 ),

    TEXT_CLIENT_REQ( (byte)17 ),

    TEXT_SERVER_RESP( (byte)18 ),

    TEXT_SERVER_REQ( (byte)19 ),

    TEXT_CLIENT_RESP( (byte)20 ),

    VIDEO_CLIENT_REQ( (byte)21 ),

    VIDEO_SERVER_RESP( (byte)22 ),

    VIDEO_SERVER_REQ( (byte)23 ),

    VIDEO_CLIENT_RESP( (byte)24 ),

    VOICE_CLIENT_REQ( (byte)25 ),

    VOICE_SERVER_RESP( (byte)26 ),

    VOICE_SERVER_REQ( (byte)27 ),

    VOICE_CLIENT_RESP( (byte)28 ),

    LOCATION_CLIENT_REQ( (byte)29 ),

    LOCATION_SERVER_RESP( (byte)30 ),

    LOCATION_SERVER_REQ( (byte)31 ),

    LOCATION_CLIENT_RESP( (byte)32 ),

    EMOJI_CLIENT_REQ( (byte)33 ),

    EMOJI_SERVER_RESP( (byte)34 ),

    EMOJI_SERVER_REQ( (byte)35 ),

    EMOJI_CLIENT_RESP( (byte)36 ),

    MUSIC_CLIENT_REQ( (byte)37 ),

    MUSIC_SERVER_RESP( (byte)38 ),

    MUSIC_SERVER_REQ( (byte)39 ),

    MUSIC_CLIENT_RESP( (byte)40 ),

    FILE_CLIENT_REQ( (byte)41 ),

    FILE_SERVER_RESP( (byte)42 ),

    FILE_SERVER_REQ( (byte)43 ),

    /**
     * 44 is the highest code, well within a byte's limit of 127.
     */
    FILE_CLIENT_RESP( (byte)44 );

    /**
     * Set only by the constructor.
     */
    private byte value;

    private MessageType(byte v)
    {
        this.value = v;
    }

    public byte getValue()
    {
        return value;
    }
}
