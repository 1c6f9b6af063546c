/*
 * Checks of the step of the evaluation-task guide that sets the persons to be evaluated.
 */
package kd.hrmp.bes.business.domain.evalsubtask;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.hrmp.bes.common.dto.CheckValidateMsg;

public class EvalTaskSetObHelper {

    /**
     * 被测评人不能为空
     */
    public static CheckValidateMsg setObInfoIsEmpty(DynamicObject task) {
        if (task.getDynamicObjectCollection("evalobjentry").isEmpty()) {
            return new CheckValidateMsg(false, 0, Collections.singletonList(ResManager.loadKDString(
                    "请设置被测评人。", "EvalTaskSetObHelper_0", "hrmp-bes-business")));
        }
        return new CheckValidateMsg(true, 0, Collections.emptyList());
    }
}
