/*
 * The statuses of an evaluation task; evaltaskstatus holds the code.
 */
package kd.hrmp.bes.common.enums;

public enum EvalTaskStatusEnum {

    // 暂存
    ON_HOLD("A"),
    // 待启动
    PENDING_START("B");

    private final String code;

    EvalTaskStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
