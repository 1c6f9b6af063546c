/*
 * Rejects each record whose optiongroup entry collection has fewer than two rows, adding an error
 * message to that entity.
 */
package kd.hrmp.bes.opplugin.validator;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

public class EvalOptGroupValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] extendedDataEntities = this.getDataEntities();
        for (ExtendedDataEntity extendedDataEntity : extendedDataEntities) {
            DynamicObjectCollection optionGroup = extendedDataEntity.getDataEntity().getDynamicObjectCollection("optiongroup");

            // Zero or one row fails. Two or more rows pass, whatever their contents.
            if(optionGroup.size() < 2) {
                addErrorMessage(extendedDataEntity, ResManager.loadKDString("需至少包含2个选项。","EvalOptGroupValidator_0","hrmp-bes-opplugin"));
            }
        }
    }
}
