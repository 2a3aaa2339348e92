/*
 * An IOException that carries a numeric error code beside its message. The code defaults to 0 when
 * only a message is given, and toString shows both, as in "code: 5, message: x".
 */
package vk.api;

import java.io.IOException;

public final class VkApiException extends IOException {
    public int code;
    public String message;

    public VkApiException(String message) {
        super(message);
        this.message = message;
        this.code = 0;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final String toString() {
        return "code: " + this.code + ", message: " + this.message;
    }

    public VkApiException(String message, int code) {
        super(message);
        this.message = message;
        this.code = code;
    }
}
