/*
 * A comment with author name, time text, body and image. Name, time and content have setters so a
 * comment can be built locally; image has none.
 */
package cn.brilelix.partybuild.data.organlife;

//评论
public class CommentBean {
    private String name;
    private String time;
    private String content;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }
}
