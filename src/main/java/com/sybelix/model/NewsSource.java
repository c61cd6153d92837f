/*
 * Plain holder for one news source row: display name, link, image string, a numeric category and a
 * favorite flag. It has a getter and setter per field and does no checking.
 */
package com.sybelix.model;

public class NewsSource {

    private int id;

    private String name;

    private String image;

    private String url;

    private int categories;

    /**
     * Stored as an int: 1 marks a favorite and 0 does not, as FavoriteUpdateTask and
     * LoadSourcesTask write it.
     */
    private int favorite;

    public int getId() {
        return this.id;
    }

    public int getCategories() {
        return this.categories;
    }

    public int getFavorite() {
        return this.favorite;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return this.url;
    }

    public String getImage() {
        return this.image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategories(int categories) {
        this.categories = categories;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
