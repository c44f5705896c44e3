/*
 * Invoice groups with a per-organization total of their unpaid items.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.HashMap;
import java.util.List;

import payments.UnitTotal;

@Root
public class OnlinePaymentsListResponse {

    @ElementList
    public List<InvoiceGroup> Rows;

    /**
     * For each item in each group whose status is exactly "Neachitata", adds it to the UnitTotal
     * for its organizationId, creating that total the first time the key is seen. Example: items
     * (org 3, Neachitata), (org 3, Neachitata) and (org 5, another status) yield one key, 3, whose
     * total received both items. An empty Rows list yields an empty map.
     */
    public HashMap<Integer, UnitTotal> totalSumOverUnit() {
        HashMap<Integer, UnitTotal> totalSumOverUnit = new HashMap<>();
        for (InvoiceGroup ig : Rows) {
            for (InvoiceItem invoiceItem : ig.getDocumentList()) {
                if (invoiceItem.status.equals("Neachitata")) {
                    UnitTotal uTotal;
                    if (totalSumOverUnit.containsKey(invoiceItem.organizationId)) {
                        uTotal = totalSumOverUnit.get(invoiceItem.organizationId);
                    } else {
                        uTotal = new UnitTotal();
                    }
                    uTotal.add(invoiceItem);
                    totalSumOverUnit.put(invoiceItem.organizationId, uTotal);
                }
            }
        }
        return totalSumOverUnit;
    }

}
