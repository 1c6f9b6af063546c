/*
 * Checks each entity of an evaluation-relation adjustment before save. The repeated-evaluator
 * check runs first, and the evaluator-count check runs only when it passes. The last result is
 * then turned into messages on that entity. Each entity is judged on its own, so a failing entity
 * does not stop the others from being checked.
 */
package kd.hrmp.bes.opplugin.validator.task;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hrmp.bes.business.domain.checkservice.EvalTaskEvaluatorRealCheckHelper;
import kd.hrmp.bes.common.dto.CheckValidateMsg;

/**
 * 调整测评关系-保存校验器
 * **/
public class AdjustEvalRelationSaveValidator extends HRDataBaseValidator {
    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] extendedDataEntities = this.getDataEntities();
        for (ExtendedDataEntity extendedDataEntity : extendedDataEntities) {
            DynamicObject dataEntity = extendedDataEntity.getDataEntity();
            // 重复评价人检查
            CheckValidateMsg checkValidateMsg = EvalTaskEvaluatorRealCheckHelper.repeatEvaluatorValid(dataEntity);
            // 测评人数量超出校验；仅在重复评价人检查通过后进行此校验
            if (checkValidateMsg.getPass()) {
                checkValidateMsg = EvalTaskEvaluatorRealCheckHelper.evaluatorNumExceedValid(dataEntity);
            }
            handleResult(extendedDataEntity, checkValidateMsg);
        }
    }

    /**
     * 校验结果提示
     **/
    private void handleResult(ExtendedDataEntity extendedDataEntity, CheckValidateMsg checkValidateMsg) {
        // A null result adds no message, so the entity passes.
        if (checkValidateMsg == null) {
            return;
        }
        if (!checkValidateMsg.getPass()) {
            int noteType = checkValidateMsg.getNoteType();
            // Note type 0 reports only the first message, as an ordinary error. Type 1 reports
            // every message as a fatal error. A failed result with any other note type adds
            // nothing.
            if (noteType == 0) {
                addErrorMessage(extendedDataEntity, checkValidateMsg.getMsgList().get(0));
            }
            if (noteType == 1) {
                for (String errorMsg : checkValidateMsg.getMsgList()) {
                    addFatalErrorMessage(extendedDataEntity, errorMsg);
                }
            }
        }
    }

}
