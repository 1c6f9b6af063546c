/*
 * Checks of the evaluation content of an evaluation task.
 */
package kd.hrmp.bes.business.domain.checkservice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.hrmp.bes.common.dto.CheckValidateMsg;

public class EvalTaskContCheckHelper {

    /**
     * 每个测评指标的分值需大于0，每个不满足的指标一条提示
     */
    public static CheckValidateMsg scoreIndicatorSetSaveCheck(DynamicObject task) {
        List<String> msgList = new ArrayList<>();
        // Every indicator row is checked and each failure is kept, rather than stopping at the
        // first, so one result can name several indicators.
        for (DynamicObject indicatorRow : task.getDynamicObjectCollection("indicatorentryentity")) {
            BigDecimal score = indicatorRow.getBigDecimal("score");
            // A row with no score counts like a zero one, so scores 0 and empty both fail while
            // 0.5 passes.
            if (score == null || score.signum() <= 0) {
                msgList.add(ResManager.loadKDString("测评指标“%s”的“分值”应大于0。", "EvalTaskContCheckHelper_0",
                        "hrmp-bes-business", indicatorRow.getDynamicObject("indicatorbase").getString("name")));
            }
        }
        // Pass follows from the list being empty, so a task with no indicator rows passes this
        // check.
        return new CheckValidateMsg(msgList.isEmpty(), 1, msgList);
    }
}
