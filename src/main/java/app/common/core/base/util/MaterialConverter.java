/*
 * Folds flat consumable lines into one MaterialBean per orderId: a LinkedHashMap keyed by orderId
 * keeps the orders in first-seen order, the first line of each order supplies its header fields,
 * and every line adds one item. An empty list gives an empty list.
 */
package app.common.core.base.util;

import com.rest.response.MaterialBean;
import com.rest.response.NursingOrderResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the flat consumable lines of a nursing order into one MaterialBean per consumables
 * order (orderId), each line becoming one of its items, in the order the lines arrive.
 */
public class MaterialConverter {
    public static final MaterialConverter INSTANCE = new MaterialConverter();

    public List<MaterialBean> toMaterialBeans(List<NursingOrderResponse.ConsumeMaterialsBean> lines) {
        Map<Long, MaterialBean> orders = new LinkedHashMap<>();
        for (NursingOrderResponse.ConsumeMaterialsBean line : lines) {
            // Lines (A, gauze x2), (B, tape x1), (A, swab x3) give [A: gauze x2, swab x3; B: tape
            // x1]; a repeated orderId only adds an item, and its header fields are not read again.
            MaterialBean bean = orders.get(line.getOrderId());
            if (bean == null) {
                bean = new MaterialBean();
                bean.setOrderId(line.getOrderId());
                bean.setOrderNumber(line.getOrderNumber());
                bean.setOrderStatus(line.getOrderStatus());
                bean.setOrderAmount(line.getOrderAmount());
                bean.setConsumeId(line.getConsumeId());
                bean.setAppointmentId(line.getAppointmentId());
                bean.setType(line.getType());
                bean.setItems(new ArrayList<>());
                orders.put(line.getOrderId(), bean);
            }
            MaterialBean.Item item = new MaterialBean.Item();
            item.setConsumables(line.getConsumables());
            item.setNumber(line.getNumber());
            bean.getItems().add(item);
        }
        return new ArrayList<>(orders.values());
    }
}
