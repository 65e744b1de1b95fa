/*
 * Enum of sign-in type codes; the codes are numeric strings that differ from the constant names,
 * so send toString(), not name(), to get the code.
 */
package com.prironor.main.modulebase.entity.dicts;

/**
 * 签收类型。类名本身也用作 Bundle 的键（值为签收类型代码）。
 */
public enum SignInType {

    NORMAL("13401"), // 正常签收（上传签收照片）
    EXCEPTION("13402"); // 异常签收

    private String signInType;

    SignInType(String signInType) {
        this.signInType = signInType;
    }

    /**
     * 返回签收类型代码。
     */
    @Override
    public String toString() {
        return signInType;
    }
}
