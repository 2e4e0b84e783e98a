/*
 * Gson envelope for every server reply: the payload arrives in data, gift or game, each typed T,
 * with msg text and a code that stays -1 when the reply omits it.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("data")
    T data; //response data
    @SerializedName("gift")
    T gift;//response gift
    @SerializedName("game")
    T game;// response game

    @SerializedName("msg")
    private String msg; //response msg

    @SerializedName("code")
    private int code = -1; // return code

    public T getData() {
        return data;
    }
    public T getGame(){
        return game;
    }
    public T getGift(){
        return gift;
    }
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
