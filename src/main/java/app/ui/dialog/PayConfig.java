package app.ui.dialog;

/**
 * An order as a pay channel sees it: the order number, what is bought (subject) and the channel's
 * product code (endpoint) going in; the channel's status and message coming back.
 * Status: 0 paid, 1 failed, 2 cancelled; a channel may answer other codes below 0.
 */
public class PayConfig {
    private String orderNo;
    private String subject;
    private String endpoint;
    private String message;
    private int status = -1;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
