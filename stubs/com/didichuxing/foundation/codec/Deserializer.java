// Stand-in for the foundation codec library's deserializer contract (maker's library).
package com.didichuxing.foundation.codec;

import java.io.IOException;
import java.io.InputStream;

public interface Deserializer<T> {
    T deserialize(InputStream in) throws IOException;
}
