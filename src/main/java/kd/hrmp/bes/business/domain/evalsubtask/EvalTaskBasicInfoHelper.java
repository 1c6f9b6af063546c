/*
 * Checks of the basic information step of the evaluation-task guide.
 */
package kd.hrmp.bes.business.domain.evalsubtask;

import java.util.Collections;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.hrmp.bes.common.dto.CheckValidateMsg;

public class EvalTaskBasicInfoHelper {

    /**
     * 开始日期不能晚于计划结束日期；任一日期为空时不校验
     */
    public static CheckValidateMsg judgingDate(DynamicObject task) {
        // Date.compareTo compares instants including time of day, so a later start time on the
        // deadline's day would also fail.
        Date startDate = task.getDate("startdate");
        Date deadline = task.getDate("deadline");
        // A start one day after the deadline fails, the same day passes, and a missing start or
        // deadline skips the check.
        if (startDate != null && deadline != null && startDate.compareTo(deadline) > 0) {
            return new CheckValidateMsg(false, 0, Collections.singletonList(ResManager.loadKDString(
                    "“计划结束日期”应晚于或等于“开始日期”。", "EvalTaskBasicInfoHelper_0", "hrmp-bes-business")));
        }
        return new CheckValidateMsg(true, 0, Collections.emptyList());
    }
}
