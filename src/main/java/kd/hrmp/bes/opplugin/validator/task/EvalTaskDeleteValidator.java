/*
 * Blocks deleting evaluation tasks, one entity at a time. A task must come from the
 * evaluation-management source, unless the operation option carries the skip_task_source_validate
 * variable. Its status must also be on hold or pending start. At most one error is added per task.
 */
package kd.hrmp.bes.opplugin.validator.task;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hrmp.bes.common.enums.EvalTaskStatusEnum;

/**
 * 测评任务删除的业务校验
 */
public class EvalTaskDeleteValidator extends AbstractValidator {

	@Override
	public void validate() {
        // 获取操作的单据数据包
		ExtendedDataEntity[] selectedData = getDataEntities();
		for (ExtendedDataEntity extendedDataEntity : selectedData) {
			DynamicObject dataEntity = extendedDataEntity.getDataEntity();
			String evalTaskStatus = dataEntity.getString("evaltaskstatus");
			boolean isEvalTask = TaskSourceCheckValidator.checkTaskSource(dataEntity);
			// 入参含skip_task_source_validate时跳过任务来源校验
			boolean skipTaskSourceValidate = getOption().containsVariable("skip_task_source_validate");
			// The source error takes precedence. Status is checked only when the source passes or
			// the skip variable is set, so a task that fails both gets only the source message.
			if (!skipTaskSourceValidate && !isEvalTask) {
				addErrorMessage(extendedDataEntity, ResManager.loadKDString(
						"只有测评任务来源为“测评管理”的测评任务允许删除。", "EvalTaskDeleteValidator_1", "hrmp-bes-opplugin"));
			} else if (!HRStringUtils.equals(evalTaskStatus,EvalTaskStatusEnum.ON_HOLD.getCode())
                    && !HRStringUtils.equals(evalTaskStatus,EvalTaskStatusEnum.PENDING_START.getCode())) {
                addErrorMessage(extendedDataEntity, ResManager.loadKDString(
						"只有“暂存”、“待启动”的测评任务允许删除。", "EvalTaskDeleteValidator_0", "hrmp-bes-opplugin"));
            }
		}
	}

}
