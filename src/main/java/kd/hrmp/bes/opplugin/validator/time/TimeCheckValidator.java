/*
 * Checks a batch change of task deadlines. Each row of entryentity links to a task through
 * tasknumber. When that task's start date is later than the row's changedeadline, an error naming
 * the task's number is added to the batch entity.
 */
package kd.hrmp.bes.opplugin.validator.time;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

public class TimeCheckValidator extends HRDataBaseValidator {
    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] setTimeEntity = this.getDataEntities();

        for (ExtendedDataEntity oneTimeEntity: setTimeEntity) {
            DynamicObject batchSetTimeDataEntity = oneTimeEntity.getDataEntity();
            DynamicObjectCollection timeDyCollection = batchSetTimeDataEntity.getDynamicObjectCollection("entryentity");
            //校验更改后时间是否应大于等于开始时间
            for (DynamicObject oneDatum : timeDyCollection) {
                // Rows that lack either date are skipped. Equal dates pass, because only a
                // compareTo result above zero fails. For example, a start on the 10th with a new
                // deadline on the 9th fails, while both on the 10th passes.
                if (Objects.nonNull(oneDatum.getDynamicObject("tasknumber").getString("startdate"))
                        && Objects.nonNull(oneDatum.getString("changedeadline"))
                        && oneDatum.getDynamicObject("tasknumber").getDate("startdate").compareTo(oneDatum.getDate("changedeadline")) > 0) {

                    addErrorMessage(oneTimeEntity, String.format(ResManager.loadKDString("%s：“调整后计划结束日期”应晚于或等于“开始日期”。",
                            "BatchSetDeadLinePlugin_1", "hrmp-bes-opplugin"), oneDatum.getDynamicObject("tasknumber").getString("number")));
                }
            }
        }
    }

}
