/*
 * Answer to getBasisAuth, parsed by Gson into four lists: education and marriage options keyed by
 * value, incomes keyed by id, and a province tree in which each Province holds its cities and each
 * City its districts. A chosen address is the path province, city, district, read through
 * getCityList and getDistrictList.
 */
package com.eltaren.hbd.model;

import java.util.List;

/**
 * Choices offered by the basic-info step. Each item's toString() is its name, which the pickers
 * show.
 */
public class BasisAuthBean extends BaseBean {
    private List<Option> educationList;
    private List<Option> marriageList;
    private List<Income> incomePOList;
    private List<Province> provinceVOList;

    public List<Option> getEducationList() {
        return educationList;
    }

    public List<Option> getMarriageList() {
        return marriageList;
    }

    public List<Income> getIncomePOList() {
        return incomePOList;
    }

    public List<Province> getProvinceVOList() {
        return provinceVOList;
    }

    /**
     * Sends its number as value, where Income uses id, so each must be read with its own getter.
     */
    public static class Option {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class Income {
        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class Province {
        /**
         * Spelled as the server's keys, since Gson matches fields by name; renaming proviceName or
         * provicId here would leave them null or 0 after parsing.
         */
        private String proviceName;
        private int provicId;
        private List<City> cityList;

        public String getProviceName() {
            return proviceName;
        }

        public int getProvicId() {
            return provicId;
        }

        public List<City> getCityList() {
            return cityList;
        }

        @Override
        public String toString() {
            return proviceName;
        }
    }

    public static class City {
        private String cityName;
        private int cityId;
        /**
         * Null when the server sends no districtList for this city.
         */
        private List<District> districtList;

        public String getCityName() {
            return cityName;
        }

        public int getCityId() {
            return cityId;
        }

        public List<District> getDistrictList() {
            return districtList;
        }

        @Override
        public String toString() {
            return cityName;
        }
    }

    /**
     * A new District() stands in for a city without districts: empty name, id 0.
     */
    public static class District {
        /**
         * Gson builds District through its no-argument constructor, so this initializer also runs
         * for parsed items, and a district sent without a name keeps "".
         */
        private String districtName = "";
        private int districtId;

        public String getDistrictName() {
            return districtName;
        }

        public int getDistrictId() {
            return districtId;
        }

        @Override
        public String toString() {
            return districtName;
        }
    }
}
