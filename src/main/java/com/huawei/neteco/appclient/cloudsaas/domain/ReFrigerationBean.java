/*
 * Holds refrigeration readings as a ResponseData. It contains a DataBean, whose map groups lists
 * of ReFrigerationItemBean under String keys, and a ModelBean with bottom, top and type Strings. A
 * ModelBean reference appears twice, once here and once inside DataBean. The two are independent
 * fields, so setting one leaves the other unchanged.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;
import java.util.Map;

public class ReFrigerationBean extends ResponseData
{
    private DataBean data;

    private ModelBean model;

    public DataBean getData()
    {
        return data;
    }

    public ModelBean getModel()
    {
        return model;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public void setModel(ModelBean model)
    {
        this.model = model;
    }

    public static class ModelBean
    {
        private String bottom;

        private String top;

        private String type;

        public String getBottom()
        {
            return bottom;
        }

        public String getTop()
        {
            return top;
        }

        public String getType()
        {
            return type;
        }

        public void setBottom(String bottom)
        {
            this.bottom = bottom;
        }

        public void setTop(String top)
        {
            this.top = top;
        }

        public void setType(String type)
        {
            this.type = type;
        }
    }

    public static class DataBean
    {
        private Map<String, List<ReFrigerationItemBean>> data;

        private ModelBean model;

        /**
         * The explicit no-argument constructor is needed because declaring the map constructor
         * below stops the compiler from supplying a default constructor.
         */
        public DataBean()
        {
        }

        public Map<String, List<ReFrigerationItemBean>> getData()
        {
            return data;
        }

        public ModelBean getModel()
        {
            return model;
        }

        public void setData(Map<String, List<ReFrigerationItemBean>> data)
        {
            this.data = data;
        }

        public void setModel(ModelBean model)
        {
            this.model = model;
        }

        /**
         * Sets only the map; model stays null until setModel is called.
         */
        public DataBean(Map<String, List<ReFrigerationItemBean>> data)
        {
            this.data = data;
        }
    }
}
