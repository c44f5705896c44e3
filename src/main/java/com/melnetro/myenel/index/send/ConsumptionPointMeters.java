/*
 * Pairs one consumption point with the meter readings to send for it. UpdateMeterIndexTask reads
 * the point's id and each reading from the first pair it receives.
 */
package com.melnetro.myenel.index.send;

import com.melnetro.myenel.common.service.responses.ConsumptionPoint;

import java.util.List;

/**
 * Agrupa un punto de consumo con los índices de sus contadores.
 */
class ConsumptionPointMeters {

    private ConsumptionPoint consumptionPoint;
    private List<MeterIndex> meters;

    public ConsumptionPointMeters(ConsumptionPoint point, List<MeterIndex> meters) {
        this.consumptionPoint = point;
        this.meters = meters;
    }

    public ConsumptionPoint getConsumptionPoint() {
        return consumptionPoint;
    }

    public List<MeterIndex> getMeters() {
        return meters;
    }
}
