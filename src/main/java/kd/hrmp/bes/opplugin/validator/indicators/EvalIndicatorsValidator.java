/*
 * Validates the option setup of records whose indicatortype is A or B, and ignores all other
 * types. When radiogroupfield is "2", the manuallyentity rows must number at least two and have
 * distinct entityname values. When it is "1", quotegroupid must be filled. Every failure is added
 * as a fatal error.
 */
package kd.hrmp.bes.opplugin.validator.indicators;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hrmp.bes.common.constants.indicators.IndicatorsConstants;

public class EvalIndicatorsValidator extends HRDataBaseValidator implements IndicatorsConstants {


    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] extendedDataEntities = this.getDataEntities();
        for (ExtendedDataEntity extendedDataEntity : extendedDataEntities) {
            //判断选中是手工输入
            if(extendedDataEntity.getDataEntity().getString("radiogroupfield").equals("2") && (extendedDataEntity.getDataEntity().getString("indicatortype").equals("A") || extendedDataEntity.getDataEntity().getString("indicatortype").equals("B"))){
                DynamicObjectCollection manuallyGroup = extendedDataEntity.getDataEntity().getDynamicObjectCollection("manuallyentity");
                // With fewer than two rows the duplicate-name check is skipped, so only the count
                // message appears.
                if(manuallyGroup.size() < 2){
                    addFatalErrorMessage(extendedDataEntity, ResManager.loadKDString("需至少包含2个选项。","IndicatorsConfigPlugin_0","hrmp-bes-opplugin"));
                }else{
                    //判断选项名称不能重复
                    HashMap<String, Integer> nameNumMap = new HashMap<>(manuallyGroup.size());
                    for (DynamicObject manuallyRow : manuallyGroup) {
                        String entityName = manuallyRow.getString("entityname");
                        if(!nameNumMap.containsKey(entityName)){
                            nameNumMap.put(entityName, 1);
                        }else {
                            nameNumMap.put(entityName, nameNumMap.get(entityName) + 1);
                        }
                    }
                    // One message is added per duplicated name, not per extra row. For example,
                    // names X, X, X, Y give X → 3 and a single message for X. The order of
                    // messages follows HashMap iteration.
                    for (Map.Entry<String, Integer> entry : nameNumMap.entrySet()) {
                        if(entry.getValue() > 1){
                            addFatalErrorMessage(extendedDataEntity,
                                    ResManager.loadKDString("“选项名称”值“%s”已存在，请输入其他值。","IndicatorsConfigPlugin_1","hrmp-bes-opplugin", entry.getKey()));
                        }
                    }

                }
            } else if ((extendedDataEntity.getDataEntity().getString("indicatortype").equals("A") || extendedDataEntity.getDataEntity().getString("indicatortype").equals("B")) && extendedDataEntity.getDataEntity().getString("radiogroupfield").equals("1") && extendedDataEntity.getDataEntity().getDynamicObject("quotegroupid") == null) {
                addFatalErrorMessage(extendedDataEntity,
                        ResManager.loadKDString("请选择评价选项。","IndicatorsConfigPlugin_2","hrmp-bes-opplugin"));
            }
        }

    }
}
