/*
 * Checks of the anonymous reviewers of an evaluation task.
 */
package kd.hrmp.bes.business.domain.checkservice;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.hrmp.bes.common.dto.CheckValidateMsg;

/**
 * Each check reads one flat field of the task and returns a result without touching its entries.
 */
public class EvalTaskAnonymousReviewerCheckHelper {

    /**
     * 匿名评议时匿名评价人数需大于0
     */
    public static CheckValidateMsg setAnonymousReviewerSaveCheck(DynamicObject task) {
        // Any count of 0 or below fails, so a task with anonymousnum 0 is stopped while one with 3
        // passes.
        if (task.getLong("anonymousnum") <= 0) {
            return new CheckValidateMsg(false, 0, Collections.singletonList(ResManager.loadKDString(
                    "请填写“匿名评价人数”，且应大于0。", "EvalTaskAnonymousReviewerCheckHelper_0", "hrmp-bes-business")));
        }
        // A passing result carries an empty list, so there is nothing to show for it.
        return new CheckValidateMsg(true, 0, Collections.emptyList());
    }
}
