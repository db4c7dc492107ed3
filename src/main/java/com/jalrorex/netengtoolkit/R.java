package com.jalrorex.netengtoolkit;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}
        public static int activity_ai_config_generator = 0x7f0b001c;
        public static int activity_main = 0x7f0b001e;
        public static int activity_mac_lookup = 0x7f0b001d;
        public static int activity_subnet_calculator = 0x7f0b001f;
        public static int subnet_item = 0x7f0b006e;
        public static int subnet_row = 0x7f0b006f;
    }

    public static final class id {
        private id() {}
        public static int btnAIConfigGenerator = 0x7f080065;
        public static int btnBackAIConfig = 0x7f080066;
        public static int btnBackSubnet = 0x7f080067;
        public static int btnCalculateSubnet = 0x7f080068;
        public static int btnClearResponse = 0x7f080069;
        public static int btnGenerateConfig = 0x7f08006a;
        public static int btnResetSubnet = 0x7f08006b;
        public static int btnSubnetCalculator = 0x7f08006c;
        public static int etConfigRequest = 0x7f0800bf;
        public static int etIPAddress = 0x7f0800c0;
        public static int etSubnetMask = 0x7f0800c1;
        public static int main = 0x7f080101;
        public static int recyclerViewSubnets = 0x7f080177;
        public static int spinnerDeviceType = 0x7f0801a8;
        public static int spinnerVendor = 0x7f0801a9;
        public static int tvBroadcast = 0x7f0801f0;
        public static int tvBroadcastAddress = 0x7f0801f1;
        public static int tvConfigResponse = 0x7f0801f2;
        public static int tvNetwork = 0x7f0801f3;
        public static int tvNetworkAddress = 0x7f0801f4;
        public static int tvUsableHostRange = 0x7f0801f5;
        public static int tvUsableRange = 0x7f0801f6;
    }

    public static final class drawable {
        private drawable() {}
        public static int dimmed_background = 0x7f070087;
        public static int ic_launcher_background = 0x7f070092;
        public static int ic_launcher_foreground = 0x7f070093;
        public static int ngback = 0x7f0700d8;
        public static int rounded_input = 0x7f0700e6;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int netengicon = 0x7f0d0000;
        public static int netengicon_adaptive_back = 0x7f0d0001;
        public static int netengicon_adaptive_fore = 0x7f0d0002;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f0f001c;
    }

    public static final class color {
        private color() {}
        public static int black = 0x7f050021;
        public static int white = 0x7f050306;
    }

    public static final class style {
        private style() {}
        public static int Base_Theme_NetEngToolkit = 0x7f100078;
        public static int Theme_NetEngToolkit = 0x7f100275;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120001;
    }
}
