/*
 * One username row inside SetAssociatedAccountsRequest.Rows, set through its only constructor.
 */
package com.melnetro.myenel.common.service.requests;

public class RemoveAssociatedAccountsListRowRequest {

    public String username;

    public RemoveAssociatedAccountsListRowRequest(String usernameLocal) {
        username = usernameLocal;
    }
}
