/*
 * Server reply holding the content text, an error number and a message. errNum is an int, so a
 * reply that never sets it reads as 0, and both strings may stay null.
 */
package com.telvovex.plugin.entity;

/**
 * 服务器应答
 */
public class KSResponseResult {
    private String contentBody;
    private int errNum;
    private String message;

    public String getContentBody() {
        return contentBody;
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }

    public int getErrNum() {
        return errNum;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
