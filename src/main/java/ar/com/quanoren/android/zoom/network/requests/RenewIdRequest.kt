/*
 * Nests the renew id inside a session object, one level deep.
 */
package ar.com.quanoren.android.zoom.network.requests

class RenewIdRequest(val session: Session) {

    class Session(val renewId: String)
}
