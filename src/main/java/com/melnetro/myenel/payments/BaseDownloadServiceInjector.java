/*
 * Dagger member-injection helper that sets a BaseDownloadService's downloadRepository, the
 * SessionRepository its subclasses pass to ResponseParser.
 */
package com.melnetro.myenel.payments;

import app.session.SessionRepository;

import dagger.MembersInjector;

public abstract class BaseDownloadServiceInjector implements MembersInjector<BaseDownloadService> {
  public static void injectDependencies(BaseDownloadService service, SessionRepository downloadRepository) {
    service.downloadRepository = downloadRepository;
  }
}
