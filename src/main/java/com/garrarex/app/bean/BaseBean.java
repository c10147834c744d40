/*
 * Generic response envelope that pairs an error code, an error message and an int Success flag
 * with a payload of type T reached through getters and setters.
 */
package com.garrarex.app.bean;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {
    
    /**
     * The field names start with capitals, while the accessors are named in the usual getX form.
     */
    private String ErrorCode;
    private String ErrorMsg;
    private int Success;
    /**
     * Java serialization of this object fails at runtime if the CallInfo value it holds is not
     * itself Serializable.
     */
    private T CallInfo;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public int getSuccess() {
        return Success;
    }

    public void setSuccess(int success) {
        Success = success;
    }

    public T getCallInfo() {
        return CallInfo;
    }

    public void setCallInfo(T callInfo) {
        CallInfo = callInfo;
    }

}
