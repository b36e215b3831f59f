package com.pelbelia.live.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

public class LiveHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * The reasons a user can be reported for.
     */
    public static void getLiveReportList(HttpCallback callback) {
        HttpClient.get("Live.getReportClass", "getActiveReportList")
                .execute(callback);
    }

    /**
     * Reports a user; photo is the comma-joined remote names of uploaded photos, or null.
     */
    public static void setReport(String touid, String content, String photo, HttpCallback callback) {
        HttpClient.get("Live.setReport", "setReport")
                .params("touid", touid)
                .params("content", content)
                .params("image", photo)
                .execute(callback);
    }

    /**
     * A call of the room liveUid, tagged with its method name.
     */
    private static HttpClient.Request room(String method, String liveUid) {
        return HttpClient.get("Live." + method, method).params("liveuid", liveUid);
    }

    /**
     * The family's live rooms: info[0].list.
     */
    public static void getFamilyLiveList(String liveUid, int familyId, HttpCallback callback) {
        room("getFamilyLiveList", liveUid).params("familyid", familyId).execute(callback);
    }

    public static void getLiveInfo(String liveUid, HttpCallback callback) {
        room("getLiveInfo", liveUid).execute(callback);
    }

    /**
     * How the room is entered: info[0] type, type_val, live_sdk.
     */
    public static void checkLive(String liveUid, String stream, HttpCallback callback) {
        room("checkLive", liveUid).params("stream", stream).execute(callback);
    }

    public static void enterRoom(String liveUid, String stream, HttpCallback callback) {
        room("enterRoom", liveUid).params("stream", stream).execute(callback);
    }

    public static void leaveRoom(String liveUid, String stream) {
        room("leaveRoom", liveUid).params("stream", stream).execute(null);
    }

    /**
     * The audience: info[0] nums, userlist.
     */
    public static void getUserList(String liveUid, String stream, int p, HttpCallback callback) {
        room("getUserList", liveUid).params("stream", stream).params("p", p).execute(callback);
    }

    /**
     * Charges a minute of a time-charged room; 1008 when the viewer's coins run out.
     */
    public static void timeCharge(String liveUid, String stream, HttpCallback callback) {
        room("timeCharge", liveUid).params("stream", stream).execute(callback);
    }

    public static void getVotes(String liveUid, HttpCallback callback) {
        room("getVotes", liveUid).execute(callback);
    }

    /**
     * Opens the user's own room: info[0] the room.
     */
    public static void createRoom(HttpCallback callback) {
        room("createRoom", null).execute(callback);
    }

    public static void stopRoom(String stream) {
        room("stopRoom", null).params("stream", stream).execute(null);
    }

    /**
     * Whether the anchor's room is still live: info[0].status.
     */
    public static void checkLiveing(String stream, HttpCallback callback) {
        room("checkLiveing", null).params("stream", stream).execute(callback);
    }

    public static void getUserCard(String liveUid, String toUid, HttpCallback callback) {
        room("getUserCard", liveUid).params("touid", toUid).execute(callback);
    }

    public static void getContribute(String liveUid, HttpCallback callback) {
        room("getContribute", liveUid).execute(callback);
    }

    public static void getGuardList(String liveUid, HttpCallback callback) {
        room("getGuardList", liveUid).execute(callback);
    }

    public static void getPrizePool(String liveUid, HttpCallback callback) {
        room("getPrizePool", liveUid).execute(callback);
    }

    public static void luckPanDraw(String liveUid, HttpCallback callback) {
        room("luckPanDraw", liveUid).execute(callback);
    }

    public static void getBountyRank(HttpCallback callback) {
        room("getBountyRank", null).execute(callback);
    }

    public static void getRedPack(String liveUid, HttpCallback callback) {
        room("getRedPack", liveUid).execute(callback);
    }

    /**
     * Id "0" is the room's current red pack.
     */
    public static void grabRedPack(String liveUid, String redId, HttpCallback callback) {
        room("grabRedPack", liveUid).params("redid", redId).execute(callback);
    }

    /**
     * Joins the lucky bag of the room the user is in: info[0] is the join message.
     */
    public static void joinFudai(HttpCallback callback) {
        room("joinFudai", null).execute(callback);
    }

    public static void linkMic(String liveUid, HttpCallback callback) {
        room("linkMic", liveUid).execute(callback);
    }
}
