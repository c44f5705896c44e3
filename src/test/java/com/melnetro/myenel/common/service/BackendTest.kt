/*
 * Runs ServiceCalls against a StubServer started for each test. The first test fetches a token
 * with stored credentials. The second uses a wrong password. The last has the server expire the
 * token, so callWithRetry must fetch a new one and repeat the call. Results are read from the
 * session storage and from the server's state and call log.
 */
package com.melnetro.myenel.common.service

import app.session.AppPreferences
import app.session.BiometricPreferences
import app.session.RealmSessionDataSource
import app.session.SessionRepositoryImpl
import com.melnetro.myenel.common.service.requests.SetCardBindNameRequest
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.BasicAuthUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** The service layer against the stand-in server: login, a call that needs the token, and the refresh after a 401. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {
    private lateinit var server: StubServer
    private lateinit var storage: SessionRepositoryImpl

    @Before
    fun setUp() {
        server = StubServer.start()
        // serviceUrl is a global that the service layer reads, so it must point at this run's
        // server before any call.
        AppConstants.serviceUrl = server.url()
        val context = RuntimeEnvironment.getApplication()
        storage = SessionRepositoryImpl(context, RealmSessionDataSource(context), BiometricPreferences(context))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The credentials are stored as a Basic auth header, the form that refreshToken reads back to
     * log in.
     */
    private fun storeCredentials(user: String, password: String) =
        AppPreferences.setUserAuth(RuntimeEnvironment.getApplication(), BasicAuthUtils.buildAuthHeader(user, password))

    @Test
    fun logsInWithTheStoredCredentials() {
        storeCredentials("ana@example.ro", "Parola123")
        ServiceCalls.refreshToken(storage).blockingAwait()

        val token = storage.userToken
        assertNotNull(token.access_token)
        // The server keeps issued tokens keyed by access token, so this proves the stored token
        // came from this server.
        assertTrue(server.state().tokens.containsKey(token.access_token))
    }

    @Test
    fun wrongCredentialsGiveTheServersFault() {
        storeCredentials("ana@example.ro", "wrong")
        // test().await() waits for the Completable to end; the predicate then requires a
        // ServiceException carrying the server's own message.
        ServiceCalls.refreshToken(storage).test().await()
            .assertError { it is ServiceException && it.message!!.contains("Utilizator sau parola invalida") }
    }

    @Test
    fun aCallWithAnExpiredTokenFetchesANewOneAndIsRepeated() {
        storeCredentials("ana@example.ro", "Parola123")
        ServiceCalls.refreshToken(storage).blockingAwait()
        server.state().expireTokens()

        val request = SetCardBindNameRequest().apply { bindingId = "BIND-ANA-1"; cardName = "Holiday card" }
        ServiceCalls.callWithRetry(storage, ApiOperation.SetCardBindName, request).blockingAwait()

        assertEquals("Holiday card", server.state().account("ana@example.ro").cards[0].cardName)
        // Only the last three entries are compared, because the log also holds the first GetToken:
        // [GetToken 200, SetCardBindName 401, GetToken 200, SetCardBindName 200].
        val calls = server.calls().takeLast(3)
        assertEquals(listOf("SetCardBindName 401", "GetToken 200", "SetCardBindName 200"), calls)
    }
}
