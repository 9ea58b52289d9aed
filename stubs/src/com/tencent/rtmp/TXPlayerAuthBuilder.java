// Stand-in for the Tencent video player SDK: the file-id play request; only the app's own player reads it, and the app id would matter to the video service alone.
package com.tencent.rtmp;

public class TXPlayerAuthBuilder {

    private String fileId;

    public void setAppId(int appId) {
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }
}
