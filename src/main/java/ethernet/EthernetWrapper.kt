package ethernet

/** Access to the platform Ethernet service; no member is called yet. */
interface EthernetWrapper
