// Stand-in for the Dropbox Core SDK 1.x DropboxServerException (com.dropbox.client2.a.h_2):
// the store refused a request; field a holds the error body (a = error, b = user error).
package com.dropbox.client2.a;

public class h_2 extends a_2 {
    public static class Error {
        public String a;
        public String b;
    }

    public final Error a;
    public final int c;

    public h_2(int status, String error, String userError) {
        super(status + " " + error);
        this.c = status;
        this.a = new Error();
        this.a.a = error;
        this.a.b = userError;
    }
}
