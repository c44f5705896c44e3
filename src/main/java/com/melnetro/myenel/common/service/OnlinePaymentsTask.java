/*
 * Fetches online payment documents for each given consumption point, one after another on a worker
 * thread, and groups them per point. It then filters the groups for one organization before
 * handing the result to onResultReady on the main thread. loadPaymentsForPoint appends to the
 * shared results list, which buildResult later prunes.
 */
package com.melnetro.myenel.common.service;

import android.os.AsyncTask;

import app.payments.PaymentGroup;
import app.payments.PaymentsResult;
import app.session.SessionRepository;

import com.melnetro.myenel.common.service.requests.OnlinePaymentsListCLRequest;
import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.DocumentCL;
import com.melnetro.myenel.common.service.responses.OnlineCLCurrentBalance;
import com.melnetro.myenel.common.service.responses.OnlinePaymentsListCLResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class OnlinePaymentsTask extends AsyncTask<Void, Void, PaymentsResult> {

  private SessionRepository session;
  private long organizationId;

  private List<ConsumptionPoint> consumptionPoints;
  private List<PaymentGroup> results = new ArrayList<>();

  public OnlinePaymentsTask(SessionRepository session, long organizationId, List<ConsumptionPoint> consumptionPoints) {
    this.session = session;
    this.organizationId = organizationId;
    this.consumptionPoints = consumptionPoints;
  }

  @Override
  protected PaymentsResult doInBackground(Void... params) {
    PaymentsResult groups = loadPointsInBackground(params);
    return groups;
  }

  protected void loadPaymentsForPoint(ConsumptionPoint consumptionPoint) {
    OnlinePaymentsListCLRequest request = new OnlinePaymentsListCLRequest();
    request.idConsumptionLocation = consumptionPoint.realmGet$idConsumptionLocation();
    ResponseParser call = new ResponseParser(
      session,
      ApiOperation.OnlinePaymentsListCL, request, OnlinePaymentsListCLResponse.class
    );
    ServiceResult result = call.execute();
    // A failed call for one point is skipped without recording a fault, so that point simply has
    // no group in the result.
    if (result.isSuccess()) {
      PaymentGroup group = new PaymentGroup(consumptionPoint);
      // Documents from every current-balance entry of the response are merged into one group for
      // the point.
      for (OnlineCLCurrentBalance currentBalance : ((OnlinePaymentsListCLResponse) result.getData()).getCurrentBalance()) {
        group.addDocuments(currentBalance.documentList);
      }
      results.add(group);
    }
  }


  protected PaymentsResult loadPointsInBackground(Void... voids) {
    for (ConsumptionPoint consumptionPoint : consumptionPoints) {
      loadPaymentsForPoint(consumptionPoint);
    }
    return buildResult();
  }


  @Override
  protected void onPostExecute(PaymentsResult result) {
    deliverResult(result);
  }

  protected void deliverResult(PaymentsResult result) {
    super.onPostExecute(result);
    onResultReady(result);
  }

  public PaymentsResult buildResult() {
    PaymentsResult result = new PaymentsResult();
    for (PaymentGroup paymentGroups : results) {
      // Keep only the unpaid documents of this organization
      for (Iterator<DocumentCL> iterator = paymentGroups.getDocuments().iterator(); iterator.hasNext(); ) {
        DocumentCL documentCL = iterator.next();
        // A document survives only if its status equals the fixed literal and its organizationId
        // matches. For example, with organizationId 5, the documents (literal, 5), (literal, 7)
        // and (other, 5) leave only the first.
        if (!documentCL.status.equals("Neachitata") || documentCL.organizationId != organizationId) {
          iterator.remove();
        }
      }
      // Groups left with no documents after filtering are omitted, so such a point produces no
      // group.
      if (paymentGroups.getDocuments().size() == 0) continue;
      result.addGroup(paymentGroups);
    }
    return result;
  }

  /**
   * Receives the filtered groups on the main thread after deliverResult.
   */
  public abstract void onResultReady(PaymentsResult paymentsResult);
}
