/*
 * A plain Serializable holder so that the whole set can travel in a Bundle or Intent. Every field
 * is public and mutable, and Account must also be serializable or writing fails.
 */
package app.migrate;

import com.melnetro.myenel.common.service.responses.Account;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What MigrateAccountsFragment needs to move a legacy user's accounts: the login account, the
 * others, how many there were (position), the credentials, the ids and the person's data.
 */
public class MigrateParams implements Serializable {
    public Account account;
    public ArrayList<Account> accounts;
    public int position;
    public String password;
    public String username;
    public String legacyChannel;
    public String enelId;
    public String exuid;
    public String firstName;
    public String lastName;
    public String cnp;
    public boolean needsRegistration;
}
