/*
 * Stand-in for the host platform's part in an operation: reads a JSON file, stores its records,
 * lets the named operation plug-ins prepare their fields and add their validators, runs the
 * validators over the data entities and prints their messages.
 *
 * {"plugins": [class, ...], "validators": [class, ...], "option": {variable: value},
 *  "records": {entity: [record, ...]}, "data": [record, ...]}
 */
package host;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

public class RunOperation {

    public static void main(String[] args) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        run(json).forEach(System.out::println);
    }

    /** Runs one operation and gives the lines it prints. */
    public static List<String> run(String json) throws Exception {
        JsonObject input = JsonParser.parseString(json).getAsJsonObject();
        OperateOption option = new OperateOption();
        for (Map.Entry<String, JsonElement> variable : object(input, "option").entrySet()) {
            option.setVariableValue(variable.getKey(), variable.getValue().getAsString());
        }
        HRBaseServiceHelper.TABLE.clear();
        for (Map.Entry<String, JsonElement> entity : object(input, "records").entrySet()) {
            HRBaseServiceHelper.TABLE.put(entity.getKey(), (DynamicObjectCollection) value(entity.getValue()));
        }
        List<ExtendedDataEntity> data = new ArrayList<>();
        for (JsonElement record : array(input, "data")) {
            data.add(new ExtendedDataEntity((DynamicObject) value(record)));
        }
        List<String> lines = new ArrayList<>();
        AddValidatorsEventArgs addValidators = new AddValidatorsEventArgs();
        for (JsonElement plugin : array(input, "plugins")) {
            HRDataBaseOp op = (HRDataBaseOp) Class.forName(plugin.getAsString()).newInstance();
            PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
            op.onPreparePropertys(prepare);
            lines.add("fields " + prepare.getFieldKeys());
            op.onAddValidators(addValidators);
        }
        List<AbstractValidator> validators = new ArrayList<>(addValidators.getValidators());
        for (JsonElement validator : array(input, "validators")) {
            validators.add((AbstractValidator) Class.forName(validator.getAsString()).newInstance());
        }
        ExtendedDataEntity[] dataEntities = data.toArray(new ExtendedDataEntity[0]);
        for (AbstractValidator validator : validators) {
            validator.initialize(dataEntities, option);
            validator.validate();
            for (AbstractValidator.Message message : validator.getMessages()) {
                lines.add(Arrays.asList(dataEntities).indexOf(message.entity) + " " + message.level + " " + message.text);
            }
        }
        return lines;
    }

    private static JsonObject object(JsonObject input, String key) {
        return input.has(key) ? input.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray array(JsonObject input, String key) {
        return input.has(key) ? input.getAsJsonArray(key) : new JsonArray();
    }

    /** Objects become records, arrays entries, yyyy-MM-dd strings dates, whole numbers Long. */
    private static Object value(JsonElement element) throws Exception {
        if (element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            DynamicObject record = new DynamicObject();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                record.set(field.getKey(), value(field.getValue()));
            }
            return record;
        }
        if (element.isJsonArray()) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            for (JsonElement row : element.getAsJsonArray()) {
                rows.add((DynamicObject) value(row));
            }
            return rows;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValueExact() : number;
        }
        String text = primitive.getAsString();
        return text.matches("\\d{4}-\\d{2}-\\d{2}") ? new SimpleDateFormat("yyyy-MM-dd").parse(text) : text;
    }
}
