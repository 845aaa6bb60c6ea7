package com.dalrevex.volley;

/**
 * Stand-in for the program's copy of Volley: Response.Listener under its short name; a(response)
 * is onResponse(response).
 */
public interface x {
    void a(Object response);
}
