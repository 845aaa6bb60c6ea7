/*
 * Plain holder for a client's enabled and dirty flags and its card list.
 */
package com.vivo.assist;

import java.util.ArrayList;

final class ClientState {
    
    boolean enabled = false;
    
    ArrayList<AssistCard> items = new ArrayList<AssistCard>();
    
    boolean dirty = false;
    
    ClientState() {
        
    }
    
}
