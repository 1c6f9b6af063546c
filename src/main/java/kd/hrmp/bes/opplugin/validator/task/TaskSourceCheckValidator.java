/*
 * Tells whether an evaluation task comes from evaluation management.
 */
package kd.hrmp.bes.opplugin.validator.task;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.HRStringUtils;

public class TaskSourceCheckValidator {

    /**
     * 任务来源是否为“测评管理”
     */
    public static boolean checkTaskSource(DynamicObject task) {
        return HRStringUtils.equals(task.getString("tasksource"), "1");
    }
}
