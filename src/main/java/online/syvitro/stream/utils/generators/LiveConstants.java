/*
 * Ids that LiveGenerator inherits by implementing this interface and uses both as map keys and as
 * parts of a joined string.
 */
package online.syvitro.stream.utils.generators;

interface LiveConstants {

    String ELECTRONIC_RADIO_ID = "sKIbH-gXmX0";
    String RAP_HIP_HOP_ID = "BQuIimheDKo";
    String DEEP_HOUSE_ID = "mHlaRJvNjsA";
    String LO_FI_HIP_HOP_ID = "2L9vFNMvIBE";
    String TRAP_MUSIC_ID = "ueupsBPNkSc";
    String TROPICAL_HOUSE_ID = "Av8XpCoF3T0";
}
