/*
 * Validates the current step of the evaluation-task guide before moving to the next one. The
 * guidenode option picks which helper checks run, and the same node applies to every entity in the
 * batch. Each entity's CheckValidateMsg is then turned into error messages by handleResult. A node
 * outside the four cases, or a realorcryptonym that is neither "1" nor "2", leaves no result, so
 * nothing is reported.
 */
package kd.hrmp.bes.opplugin.validator.task;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hrmp.bes.business.domain.checkservice.EvalTaskAnonymousReviewerCheckHelper;
import kd.hrmp.bes.business.domain.checkservice.EvalTaskContCheckHelper;
import kd.hrmp.bes.business.domain.checkservice.EvalTaskEvaluatorRealCheckHelper;
import kd.hrmp.bes.business.domain.evalsubtask.EvalTaskBasicInfoHelper;
import kd.hrmp.bes.business.domain.evalsubtask.EvalTaskSetObHelper;
import kd.hrmp.bes.common.dto.CheckValidateMsg;

/**
 * 测评任务下一步的业务校验
 */
public class EvalTaskNextStepValidator extends HRDataBaseValidator {

	private static final Log LOG = LogFactory.getLog(EvalTaskNextStepValidator.class);

	/**
	 * 校验
	 */
	public void validate() {
		super.validate();
		String focusGuideNode = this.getFocusGuideNode();
		ExtendedDataEntity[] dataEntityAll = this.getDataEntities();
		for (ExtendedDataEntity extendedDataEntity : dataEntityAll) {
			DynamicObject dataEntity = extendedDataEntity.getDataEntity();
			// Stays null when no branch assigns it, which handleResult treats as passing.
			CheckValidateMsg checkValidateMsg = null;
			switch (focusGuideNode) {
				case "tab_baseinfo":
					checkValidateMsg = EvalTaskBasicInfoHelper.judgingDate(dataEntity);
					break;
				case "tab_certassessment":
					checkValidateMsg = EvalTaskContCheckHelper.scoreIndicatorSetSaveCheck(dataEntity);
					break;
				case "tab_setassessper":
					checkValidateMsg = EvalTaskSetObHelper.setObInfoIsEmpty(dataEntity);
					break;
				case "tab_setevalper":
					String anonymousFlag = dataEntity.getString("realorcryptonym");
					// 实名评议
					if (HRStringUtils.equals(anonymousFlag, "1")) {
						// Six checks run in a fixed order, and each runs only if every earlier one
						// passed. That makes the first failure's message the one reported. The
						// order is: evaluator save, outside evaluator, specific evaluator,
						// repeated evaluator, count exceeded, count maximum.
						checkValidateMsg = EvalTaskEvaluatorRealCheckHelper.evaluatorSaveCheck(dataEntity);
						if (checkValidateMsg.getPass()) {
							checkValidateMsg = EvalTaskEvaluatorRealCheckHelper.outEvaluatorSaveValid(dataEntity);
						}
						if (checkValidateMsg.getPass()) {
							checkValidateMsg = EvalTaskEvaluatorRealCheckHelper.specificEvaluatorValid(dataEntity);
						}
						if (checkValidateMsg.getPass()) {
							checkValidateMsg = EvalTaskEvaluatorRealCheckHelper.repeatEvaluatorValid(dataEntity);
						}
						if (checkValidateMsg.getPass()) {
							checkValidateMsg = EvalTaskEvaluatorRealCheckHelper.evaluatorNumExceedValid(dataEntity);
						}
						if (checkValidateMsg.getPass()) {
							checkValidateMsg = EvalTaskEvaluatorRealCheckHelper.evaluatorNumMaxValid(dataEntity);
						}
					}
					// 匿名评议
					if (HRStringUtils.equals(anonymousFlag, "2")) {
						checkValidateMsg = EvalTaskAnonymousReviewerCheckHelper.setAnonymousReviewerSaveCheck(dataEntity);
					}
					break;
			}
			handleResult(extendedDataEntity, checkValidateMsg);
		}
	}

	/**
	 * 校验结果提示
	 */
	private void handleResult(ExtendedDataEntity extendedDataEntity, CheckValidateMsg checkValidateMsg) {
		// A null result comes from an unhandled node or flag, and it adds no message.
		if (checkValidateMsg == null) {
			return;
		}
		if (!checkValidateMsg.getPass()) {
			int noteType = checkValidateMsg.getNoteType();
			// Type 0 reports only the first message, as an ordinary error. Type 1 reports every
			// message as fatal. A failed result of any other type adds no message.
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

	/**
	 * 跳转的导航
	 */
	private String getFocusGuideNode() {
		// Reads the guidenode variable from the operation option, and its value picks the switch
		// case in validate. It is read once per validate call, before the loop.
		OperateOption operateOption = this.getOption();
		return operateOption.getVariableValue("guidenode", "");
	}

}
