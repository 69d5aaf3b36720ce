/*
 * Gson model of a message part's meta data; only vote and loading can change after construction,
 * and the other fields have getters only.
 */
package message;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Meta data of a message part: the user's vote and comment, and the reply flags.
 */
@Keep
public class MessageMetaInfo {
    /**
     * Every field is boxed, so each one is null when its key is absent or null.
     */
    @SerializedName("vote")
    private Integer vote;

    @SerializedName("comment")
    private String comment;

    @SerializedName("loading")
    private Boolean loading;

    @SerializedName("replied")
    private Boolean replied;

    @SerializedName("closed")
    private Boolean closed;

    @SerializedName("duration")
    private Integer duration;

    /**
     * With no no-argument constructor, Gson allocates instances without calling this constructor,
     * so keys missing from the JSON stay null. Code that builds a value here passes all six
     * fields, and any of them may be null.
     */
    public MessageMetaInfo(Integer vote, String comment, Boolean loading, Boolean replied, Boolean closed, Integer duration) {
        this.vote = vote;
        this.comment = comment;
        this.loading = loading;
        this.replied = replied;
        this.closed = closed;
        this.duration = duration;
    }

    public Integer getVote() { return vote; }

    public void setVote(Integer vote) { this.vote = vote; }

    public String getComment() { return comment; }

    public Boolean getLoading() { return loading; }

    public void setLoading(Boolean loading) { this.loading = loading; }

    public Boolean getReplied() { return replied; }

    public Boolean getClosed() { return closed; }

    public Integer getDuration() { return duration; }
}
