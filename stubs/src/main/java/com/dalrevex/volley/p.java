package com.dalrevex.volley;

/**
 * Stand-in for the program's copy of Volley: ParseError under its short name.
 */
public class p extends ac {

    public p(String message) {
        super(message);
    }

    public p(Throwable cause) {
        super(cause);
    }
}
