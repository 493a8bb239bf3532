// Stand-in: the host's token encoder is not rebuilt here; encode hands its input back unchanged.
package com.symbol.common.security;

public class EtvCipher {

    public String encode(String data) {
        return data;
    }
}
