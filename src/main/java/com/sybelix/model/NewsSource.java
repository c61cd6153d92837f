package com.sybelix.model;

public class NewsSource {

    private String name;

    private String image;

    private String url;

    private int categories;

    private int favorite;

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
