/*
 * Decodes a scanned trace-code string into labelled fields for four layouts: ISO component codes,
 * tested with AppUtils.isNumberOfLength for 26 or 40; fitting codes, tested for 24; operator
 * codes, tested for 30; and 16-character alphanumeric ASTM codes. The constructor trims the input
 * and runs each layout test once, storing the results in the public format flags and, for operator
 * codes, the skill flags. Each getter then branches on those flags and reads fixed character
 * positions of code into a new ContentItem, marking a field that does not apply with contentType
 * -1. getWeldTime also reads temperature, which setTemperature may change before the call.
 * describe picks the first matching layout and joins the relevant getters' results into one text.
 */
package app.content;

import app.easyimage.util.AppUtils;

import java.util.Arrays;
import java.util.List;

// Interprets the content of a 2D Data Matrix trace code (ISO, ASTM, fitting and operator codes).

public class TraceCode {

    /**
     * Every getter indexes this text by fixed position. It stays null when the constructor
     * receives null, and then every format flag keeps its default false.
     */
    public String  code;       // bar code content

    	// standard selection
    public boolean isoFormat;  // indicates ISO format detection
    /**
     * Like isoFormat, these flags are set only in the constructor and pick the branch in every
     * getter; describe tests operator first, then fitting, ISO and ASTM.
     */
    public boolean astmFormat; // indicates ASTM format detection
    public boolean operatorFormat; // indicates that the 2D DM contains operator information
    public boolean fittingFormat; // indicates that the 2D DM contains fittings information

		// operator skills
	public boolean skillEfMan; //isOPSkillEFManual
	/**
	 * Each skill flag mirrors one bit of the three-digit number at positions 24-26 of an operator
	 * code and is false for any other code.
	 */
	public boolean skillEfAuto; //isOPSkillEFAuto
	public boolean skillBfMan; //isOPSkillBFManual
	public boolean skillBfAuto; //isOPSkillBFAutomatic
	public boolean skillSocketFusion; //isOPSkillSktFusion
	public boolean skillInduction; //isOPSkillInduction
	public boolean skillEfResponsible; //isOPSkillEFResponsible;

	/**
	 * Only getWeldTime reads this value; at exactly 20 the weld time is left uncompensated.
	 */
	public double  temperature = 20; // temperature may be set - defaults to 20 degrees Celsius

    /**
     * Runs the ISO, ASTM, fitting and operator tests in sequence and unpacks the skill bits.
     * Nothing is recomputed later, so assigning code afterwards leaves the flags describing the
     * old text.
     */
    public TraceCode( String barCode ) {

    	// remove blanks - actually there should not be blanks but it may happen
    	if( barCode != null ) {
    		code = barCode.trim();
    	} else {
    		// With no text there is nothing to index, so leaving early keeps every flag false and
    		// describe reports no match.
    		return;
    	}

    	// logic to detect ISO format
    	if( this.checkValid( 40 ) || this.checkValid( 26) ) {
    		// check the two digit and 3 digit checksum algos
    		if( ( this.digitAt( 4 ) >= 5 ) || ( this.digitAt( 4 ) < 5 && this.digitAt( 2 ) >= 3 ) ) {
    			// When position 4 is 5 or more, or position 2 is 3 or more, the code carries a
    			// check digit at position 25 that must match; otherwise the length test alone
    			// accepts it. For example, a weighted sum of 47 in computeCheckDigit expects a 3.
    			int cd2 = this.digitAt( 25 );
    			isoFormat = ( this.computeCheckDigit( 25, 0) == cd2)?true:false;
            } else {
                isoFormat = true;
            }
    	} else {
    		isoFormat = false;
    	}

    	// logic to detect ASTM format
    	astmFormat = (code==null || code.length() != 16)?false: AppUtils.isAlphanumeric( code );

		// logic to detect fittings
		if( AppUtils.isNumberOfLength( code, 24 ) ) {
			// A fitting needs positions 2 and 4 below 3, a resistance type at position 11 of 1, 2,
			// 3, 7 or 8, and a matching check digit at position 23. The negated ternary yields
			// exactly that conjunction, and the restricted type set is what lets
			// getDeltaResistance always find a table.
			List<Integer> validTypes = Arrays.asList( 1,2,3,7,8);
			fittingFormat = !( this.digitAt( 2 ) < 3 &&
								this.digitAt( 4 ) < 3 &&
							    validTypes.contains( this.digitAt( 11 ) ) &&
								this.digitAt( 23 ) == this.computeCheckDigit( 23, 0 )
			) ? false: true;
		} else {
			fittingFormat = false;
		}

        // check for attached Operator Code
        if( AppUtils.isNumberOfLength( code, 30 ) ){
            // Position 0 counts the badge characters and may be at most 6. Position 29 must equal
            // the weighted check digit shifted by an offset of 2.
            int nob = this.digitAt( 0 );
            operatorFormat = ( nob <= 6 && this.digitAt( 29 ) == this.computeCheckDigit( 29,2 ) ) ?true:false;

            // check with any additional zero's
            if( nob < 6 ) {
                // For nob 3 the end index is 7, so positions 1-6, the first three two-digit badge
                // pairs, must be zero. getOperatorCode maps each 00 pair to the leading space of
                // its table, which gives a left-padded badge; nob 6 skips this test.
                int noz = 12 - 2 * nob + 1; // end index of the leading zeros
                for ( char digit : code.substring( 1, noz ).toCharArray() ) {
                    if( !Character.valueOf( digit ).toString().equals( "0" ) ) {
                        operatorFormat = false;
                    }
                }
            }
        } else {
            operatorFormat = false;
        }

        if( operatorFormat ) {
            // Positions 24-26 are parsed as a decimal number and tested as a bit mask. For example
            // 257 is 0x101, which sets skillEfMan and skillEfResponsible; the bits 0x040 and 0x080
            // are not mapped to any flag.
            int values = Integer.valueOf( code.substring( 24, 27 ) );
            skillEfMan =((values & 0x001) == 1 );
            skillEfAuto = ((values & 0x002) == 2 );
            skillBfMan = ((values & 0x004) == 4 );
            skillBfAuto = ((values & 0x008) == 8 );
            skillSocketFusion = ((values & 0x010) == 16 );
            skillInduction = ((values & 0x020) == 32 );
            skillEfResponsible = ((values & 0x100) == 256 );
        } else {
            // Non-operator codes get every skill cleared, so describe and callers never see a
            // stale bit.
            skillEfMan = false;
            skillEfAuto = false;
            skillBfMan = false;
            skillBfAuto = false;
            skillSocketFusion = false;
            skillInduction = false;
            skillEfResponsible = false;
        }
    }



	/* @name: getSize
	 * @desc: retrieves the size of the connector
	 */
    public ContentItem getSize() {
        // The size sits at different positions per layout: ISO digits 6-8, fitting digits 8-10,
        // and base-62 characters 12-14 for ASTM. An operator code falls through to contentType -1.
        ContentItem item = new ContentItem();

		if( isoFormat ) {
			String dns[] = { "","16mm","20mm","25mm","32mm","40mm","50mm",
					"63mm","75mm","90mm","110mm","125mm","140mm","160mm",
					"180mm", "200mm", "225mm","250mm","280mm","315mm", "355mm",
					"400mm", "450mm", "500mm", "560mm", "630mm", "710mm",
					"800mm", "900mm", "1000mm", "1200mm", "1400mm"};
			String iipss[] = { "-", "1/2\"CTS", "1\"CTS", "1 1/4\"CTS", "", "",
					"", "", "", "", "", "1/2\"IPS", "3/4\"IPS", "1\"IPS",
					"1 1/4\"IPS", "1 1/2\"IPS", "2\"IPS", "3\"IPS", "4\"IPS",
					"6\"IPS", "8\"IPS", "10\"IPS", "11\"IPS", "12\"IPS","13\"IPS",
					"14\"IPS", "", "", "", "", "", ""};

            // get the value of SDR
            String sdri[] = { "SDR>33", "SDR33", "SDR26", "SDR21", "SDR17,6",
                    "SDR17", "SDR13,6", "SDR11", "SDR9", "SDR<9"};
            // Position 17 selects one of the ten SDR labels, which is appended to every ISO size
            // text.
            String sdr = sdri[ this.digitAt( 17) ];

            // ISO: detect the transition between different sizes
            if( ( this.digitAt( 4 ) >= 5 && this.digitAt( 22 ) < 3 ) || ( this.digitAt( 4 ) < 5 && this.digitAt( 0 ) < 3 ) ) {
                // The mode digit is position 22 when position 4 is 5 or more, else position 0. A
                // value below 3 means two sizes are packed as a*31+b in digits 6-8; for example
                // 158 gives 5 and 3, so the texts are 40mm and 25mm.
                int val = Integer.valueOf( code.substring( 6,9 ) );
                int vali = (int)( val / 31 );
                int vale = (int)( val % 31 );

                item.contentType = 22;
                if( vale > vali ) {
                    // A remainder larger than the quotient switches both indexes to the inch
                    // table, with the remainder lowered by one. For example 44 gives 1 and 13, so
                    // firstParam uses iipss[12], 3/4"IPS, and secondParam uses iipss[1], 1/2"CTS.
                    item.primaryId   = String.valueOf( vale - 1 );
                    item.secondaryId = String.valueOf( vali );
                    item.firstParam  = iipss[ vale - 1 ] + " " + sdr;
                    item.secondParam = iipss[ vali ] + " " + sdr;
                } else {
                    item.primaryId   = String.valueOf( vali );
                    item.secondaryId = String.valueOf( vale );
                    item.firstParam  = dns[ vali ] + " " + sdr;
                    item.secondParam = dns[ vale ] + " " + sdr;
                }
            } else {

                // A mode digit of 3-5 shows digits 6-8 as one size in millimetres, and 6-8 shows
                // the same digits in centimetres. A mode digit of 9 sets nothing on the item.
                if( ( this.digitAt( 4 ) >= 5 && this.digitAt( 22 ) < 6 ) || ( this.digitAt( 4 ) < 5 && this.digitAt( 0 ) < 6 ) ) {
                    item.contentType = 11;
                    item.primaryId = code.substring( 6, 9 );
                    item.firstParam = code.substring( 6, 9 ) + "mm " + sdr;
                } else {

                    if( ( this.digitAt( 4 ) >= 5 && this.digitAt( 22 ) < 9 ) || ( this.digitAt( 4 ) < 5 && this.digitAt( 0 ) < 9 ) ) {
                        item.contentType = 11;
                        item.primaryId = code.substring( 6, 9 );
                        item.firstParam = code.substring( 6, 9 ) + "cm " + sdr;
                    }
                }
            }
		} else if( fittingFormat ) {
			String cts[] = { "20mm", "25mm", "32mm", "40mm", "50mm", "63mm",
					"75mm", "90mm", "110mm", "125mm", "140mm", "160mm", "180mm",
					"200mm", "225mm", "250mm", "315mm", " ", " ", "1/2\"CTS", "1\"CTS", "1 1/4\"CTS",
					"1/2\"IPS", "3/4\"IPS", "1\"IPS", "1 1/4\"IPS", "2\"IPS", "3\"IPS", "4\"IPS",
					"6\"IPS", "8\"IPS"};
			String ctsf[] = { "\"IPS", " 1/4\"IPS", " 3/8\"IPS", " 1/2\"IPS", " 3/4\"IPS",
					"\"CTS", " 1/4\"CTS", " 3/8\"CTS", " 1/2\"CTS", " 3/4\"CTS" };

            // Fitting codes starting with 93 or 94 pack two cts indexes as a*31+b, with no
            // inch-table shift as in the ISO branch.
            int val = Integer.valueOf( code.substring( 8 , 11 ) );
            String prefix = code.substring( 0 , 2 );
            // check for compatible size range
            if( prefix.equals( "93" ) || prefix.equals( "94" ) ) {
                int vali = (int)( val / 31 );
                int vale = (int)( val % 31 );

                item.contentType = 22;
                item.primaryId   = String.valueOf( vali );
                item.secondaryId = String.valueOf( vale );
                item.firstParam  = cts[ vali ];
                item.secondParam = cts[ vale ];
            } else {
                item.contentType = 11;
                item.primaryId = code.substring( 8, 11 );
                // A single size below 15 is shown as raw digits and below 800 in millimetres. From
                // 800 up, the excess splits into whole inches and a ctsf fraction index; for
                // example 812 leaves 12, giving 1 followed by " 3/8"IPS".
                if (val < 15) {
                    item.firstParam = code.substring( 8, 11 );
                } else if (val < 800) {
                    item.firstParam = code.substring( 8, 11 ) + "mm";
                } else {
                    val = val - 800;
                    item.firstParam = String.valueOf( (int)( val / 10 ) ) + ctsf[ val % 10 ];
                }
            }
        } else {

			if( astmFormat ) {
				// Characters 12-14 are decoded as base 62. The quotient by 378 is the second size
				// and the remainder minus one is the first, so equal parts mean a single size; for
				// example 1896 is 5*378+6, which gives 5 and 5 and contentType 11.
				int val = this.parseBase62( code.substring( 12, 15) );
				int vali = (int)( val / 378 );
				int vale = (int)( val % 378 ) - 1;
				if( vali == vale ) {
					item.contentType = 11;
					item.primaryId = String.valueOf( vale );
					item.list = "[ASTM_Size]";
				} else {
					item.contentType = 22;
					item.primaryId = String.valueOf( vale );
					item.secondaryId = String.valueOf( vali );
					item.list = "[ASTM_Size]";
				}
			} else {
				item.contentType = -1;
			}
		}
		return item;
	}


	/* @name: getType
	 * @desc: retrieves the type of the connector
	 */
	public ContentItem getType() {
		// contentType 10 pairs primaryId with the list name. For ISO, primaryId joins position 4
		// modulo 5 with position 5, so 7 and 2 give 22; position 4 therefore holds both the layout
		// choice used elsewhere (5 or more) and part of the type.
		ContentItem item = new ContentItem();
		item.contentType = 10;

		if( isoFormat ) {
			item.primaryId = String.valueOf( this.digitAt( 4 ) % 5 ) + this.digitAt( 5 );
			item.list = "[ISO_Type]";
		} else {
			if( astmFormat ) {
				item.primaryId = code.substring( 10, 12 );
				item.list = "[ASTM_TYPE]";
			} else if( fittingFormat ) {
				// When position 0 is 9, position 1 indexes desc directly. Otherwise position 0
				// groups three values per type: 0-2 give SAD, 3-5 give CPL and 6-8 give SKT.
				String desc[] = { "FFP", "ERS", "TDW", "RED", "SAD", "CPL", "SKT", "TEE", "BOW", "RED" };
				int dig = this.digitAt(0);
				if( dig == 9 ) {
					item.primaryId = desc[ this.digitAt( 1 ) ];
				} else if ( dig >= 0 && dig < 3) {
					item.primaryId = desc[ 4 ];
				} else if ( 3 <= dig && dig < 6) {
					item.primaryId = desc[ 5 ];
				} else if ( 6 <= dig && dig < 9) {
					item.primaryId = desc[ 6 ];
				}
			} else {
				item.contentType = -1;
			}
		}

		return item;
	}


	/* @name: getCompound
	 * @desc: retrieves the compound of the material
	 */
	public ContentItem getCompound() {
		// With position 4 below 5, the two-digit value at 18-19 is taken modulo 30 as an index
		// into the letter table, where index 0 is a space and 1 is A. So 03 gives C, and the
		// result is C followed by digits 20-21; the modulo maps values 30-59 onto the same
		// letters.
		ContentItem item = new ContentItem();

		// retrieves the compound
		item.contentType = -1;
		if( isoFormat ) {
			item.contentType = 10;
			item.list = "[ISO_Compound]";
			if( this.digitAt( 4 ) >= 5 ) {
				item.primaryId = code.substring( 18, 22);
			} else {
				int val = Integer.valueOf( code.substring( 18, 20) ) % 30;
				item.primaryId = " ABCDEFGHIJKLMNOPQRSTUVWXYZ+ ■"
						.substring( val, val +1 );
				item.primaryId += code.substring( 20, 22 );
			}
		}
		return item;
	}


    /* @name: getCooling
     * @desc: retrieves the cooling time of the fitting
     */
    public ContentItem getCooling() {
        // Only fittings whose position 6 is 3 carry a cooling time, indexed by position 7. For
        // example 4 gives 30min, and 9 gives an empty text.
        ContentItem item = new ContentItem();

        // retrieves the cooling time
        item.contentType = -1;
        String cooling[] = { "5min", "10min", "15min", "20min", "30min", "45min", "60min", "75min", "90min", "" };
        if( fittingFormat ) {
            if( this.digitAt( 6 ) == 3 ) {
                item.contentType = 11;
                item.primaryId = "" + this.digitAt( 7 );
                item.firstParam = cooling[ this.digitAt( 7 ) ];
            }
        }
        return item;
    }


	/* @name: getManufacturer
	 * @desc: retrieves the manufacturer
	 */
	public ContentItem getManufacturer() {
		// ISO codes with position 4 at 5 or more keep digits 0-3 unchanged. Otherwise each
		// two-digit pair modulo 30 becomes a letter, so 03 followed by 32 gives CB.
		ContentItem item = new ContentItem();
		item.contentType = 10;
		if( isoFormat ) {
			// retrieve the designator from a name list
			item.list = "[ISO_MANUF]";
			if( this.digitAt( 4 ) >= 5 ) {
				item.primaryId = code.substring(0, 4);
			} else {
				item.primaryId = Character.toString( " ABCDEFGHIJKLMNOPQRSTUVWXYZ+ ■".
						charAt( Integer.valueOf( code.substring(0, 2 ) ) % 30) );
				item.primaryId +=
						Character.toString( " ABCDEFGHIJKLMNOPQRSTUVWXYZ+ ■".
								charAt( Integer.valueOf( code.substring(2, 4 ) ) % 30 ));
			}
        } else if( fittingFormat ) {

			String  manuffi = " ABCDEFGHIJKLMNOPQRSTUVWXYZ+ ■";
			// Fittings starting with 9 use positions 0-1 for the type, as in getType, so only the
			// pairs 2-3 and 4-5 are appended as letters. Other fittings spell four letters from
			// pairs 0-1 through 6-7.
			if( this.digitAt(0) != 9 ){
				item.primaryId = Character.toString( manuffi.
						charAt( Integer.valueOf( code.substring(0, 2 ) ) % 30 ) );
				item.primaryId +=
						Character.toString( manuffi.
								charAt( Integer.valueOf( code.substring(2, 4 ) ) % 30 ) );
				item.primaryId +=
						Character.toString( manuffi.
								charAt( Integer.valueOf( code.substring(4, 6 ) ) % 30 ) );
				item.primaryId +=
						Character.toString( manuffi.
								charAt( Integer.valueOf( code.substring(6, 8 ) ) % 30 ));
			} else {
				item.primaryId +=
						Character.toString( manuffi.
								charAt( Integer.valueOf( code.substring(2, 4 ) ) % 30 ));
				item.primaryId +=
						Character.toString( manuffi.
								charAt( Integer.valueOf( code.substring(4, 6 ) ) % 30 ));
			}


		} else {
			if( astmFormat ) {
				// ASTM codes pass their first two characters unchanged, to be looked up through
				// the named list.
				item.primaryId = code.substring( 0,2 );
				item.list = "[ASTM_Manuf]";
			} else {
				item.contentType = -1;
			}
		}
		return item;
	}


	/* @name: getMeltFlowRate
	 * @desc: retrieves the melt flow rate
	 */
	public ContentItem getMeltFlowRate() {
		// Position 24 indexes the MFR band texts; a 0 maps to an empty text.
		ContentItem item = new ContentItem();
		item.contentType = -1;
		String mfr[] = { "", "MFR ≤5", "5< MFR ≤7", "7< MFR ≤10", "10< MFR ≤15", "15< MFR ≤20",
				"20< MFR ≤25", "25< MFR ≤32", "32< MFR ≤40", "MFR >40" };
		if( isoFormat ) {
			item.contentType = 11;
			item.primaryId = code.substring( 24, 25);
			item.firstParam = mfr[ this.digitAt( 24 ) ];
		}
		return item;
	}


	/* @name: getMaterialState
	 * @desc: retrieves the material state
	 */
	public ContentItem getMaterialState() {
		// The state is position 22 modulo 3, while the same digit divided by 3 picks the size mode
		// in getSize when position 4 is 5 or more. For example 7 gives state 1 and centimetre
		// sizes.
		ContentItem item = new ContentItem();
		item.contentType = -1;
		if( isoFormat ) {
			item.contentType = 10;
			item.primaryId = String.valueOf( this.digitAt( 22 ) % 3 );
			item.list = "[ISO_Mat_State]";
		}
		return item;
	}


	/* @name: getMaterialType
	 * @desc: retrieves the material type
	 */
	public ContentItem getMaterialType() {
		// ISO position 23 selects PE63, PE80 or PE100 for values 1-3; every other digit gives an
		// empty text. ASTM codes pass character 9 to the named list instead.
		ContentItem item = new ContentItem();
		item.contentType = -1;
		String type[] = { "","PE63", "PE80", "PE100", "", "", "", "", "", "" };
		if( isoFormat ) {
			item.contentType = 11;
			item.primaryId = code.substring( 23, 24);
			item.firstParam = type[ this.digitAt( 23 ) ];
		} else {
			if( astmFormat ) {
				item.contentType = 10;
				item.primaryId = code.substring( 9, 10);
				item.list = "[ASTM_MAT_TYPE]";
			}
		}
		return item;
	}

	// OPERATOR DATA
	public ContentItem getOperatorCode() {
        // Six two-digit pairs at positions 1-12 each index the character table. Pairs that the
        // constructor forced to 00 become spaces.
        ContentItem item = new ContentItem();
        item.contentType = -1;

        if( operatorFormat ) {
            item.contentType = 10;
            item.primaryId = Character.toString( "          *     0123456789 ;     ABCDEFGHIJKLMNOPQRSTUVWXYZ      abcdefghijklmnopqrstuvwxyz"
                    .charAt( Integer.valueOf( code.substring( 1,3 ) ) ) );
            item.primaryId += Character.toString( "          *     0123456789 ;     ABCDEFGHIJKLMNOPQRSTUVWXYZ      abcdefghijklmnopqrstuvwxyz"
                    .charAt( Integer.valueOf( code.substring( 3,5 ) ) ) );
            item.primaryId += Character.toString( "          *     0123456789 ;     ABCDEFGHIJKLMNOPQRSTUVWXYZ      abcdefghijklmnopqrstuvwxyz"
                    .charAt( Integer.valueOf( code.substring( 5,7 ) ) ) );
            item.primaryId += Character.toString( "          *     0123456789 ;     ABCDEFGHIJKLMNOPQRSTUVWXYZ      abcdefghijklmnopqrstuvwxyz"
                    .charAt( Integer.valueOf( code.substring( 7,9 ) ) ) );
            item.primaryId += Character.toString( "          *     0123456789 ;     ABCDEFGHIJKLMNOPQRSTUVWXYZ      abcdefghijklmnopqrstuvwxyz"
                    .charAt( Integer.valueOf( code.substring( 9,11 ) ) ) );
            item.primaryId += Character.toString( "          *     0123456789 ;     ABCDEFGHIJKLMNOPQRSTUVWXYZ      abcdefghijklmnopqrstuvwxyz"
                    .charAt( Integer.valueOf( code.substring( 11,13 ) ) ) );
        }
        return item;
    }


    public ContentItem getOperatorExpiry() {
        ContentItem item = new ContentItem();
        item.contentType = -1;
        if( operatorFormat ) {
            item.contentType = 11;
            // primaryId keeps the four raw digits. The display text is digits 13-14, then "/20",
            // then digits 15-16.
            item.primaryId = code.substring( 13,17 );
            item.firstParam = code.substring( 13,15 ) + "/20" + code.substring( 15,17 );
        }
        return item;
    }


    public ContentItem getOperatorCountry() {
        ContentItem item = new ContentItem();
        item.contentType = -1;
        if( operatorFormat ) {
            item.contentType = 10;
            // Digits 17-19 are returned unchanged, with no list name.
            item.primaryId = code.substring( 17,20 );
        }
        return item;
    }

    public ContentItem getOperatorIssuer() {
        ContentItem item = new ContentItem();
        item.contentType = -1;
        if( operatorFormat ) {
            item.contentType = 10;
            // Pairs 20-21 and 22-23 are translated through the same table as getOperatorCode.
            item.primaryId = Character.toString( "          *     0123456789 ;     ABCDEFGHIJKLMNOPQRSTUVWXYZ      abcdefghijklmnopqrstuvwxyz"
                    .charAt( Integer.valueOf( code.substring( 20,22 ) ) ) );
            item.primaryId += Character.toString( "          *     0123456789 ;     ABCDEFGHIJKLMNOPQRSTUVWXYZ      abcdefghijklmnopqrstuvwxyz"
                    .charAt( Integer.valueOf( code.substring( 22,24 ) ) ) );
        }
        return item;
    }

    public ContentItem getOperatorLanguage() {
        ContentItem item = new ContentItem();
        item.contentType = -1;
        String langid[] = { "", "en", "fr", "es", "de", "it", "pt", "nl",
                "da", "no", "sv", "fi", "el", "tr", "cs", "pl", "hu", "bg", "ro",
                "zh", "ru", "ja", "ko", "ar", "he","hr", "sl", "ca", "pt",
                "lt", "et", "lv", "ms", "mk" };

        if( operatorFormat ) {
            item.contentType = 11;
            // Digits 27-28 select a tag from langid, and 00 maps to the empty first entry.
            item.primaryId = code.substring( 27,29 );
            // Language ids above 33 get an empty text; primaryId keeps the raw two digits
            // either way.
            if( Integer.valueOf( code.substring( 27,29 ) ) < langid.length ) {
                item.firstParam = langid[Integer.valueOf( code.substring( 27, 29 ) )];
            } else {
                item.firstParam = "";
            }
        }
        return item;
    }



	// ASTM Lables only

	public ContentItem getProductionDay() {
		ContentItem item = new ContentItem();
		item.contentType = -1;


		// Characters 6-8 are decoded as base 62. The text shows the value divided by 100, then
		// "/20", then the remainder padded to two digits, so a remainder of 5 is written 05.
		int val = this.parseBase62( code.substring( 6, 9) );
		if( astmFormat ) {
			item.contentType = 11;
			item.primaryId = String.valueOf( val );
			item.firstParam = String.valueOf( (int)( val / 100 ) )+ "/20" + ( val % 100 < 10 ? "0" : "" ) + String.valueOf( val % 100 );
		}
		return item;
	}


    /* @name: getProductionLot
     * @desc: retrieves the production lot
     */
    public ContentItem getProductionLot() {
        ContentItem item = new ContentItem();
        item.contentType = 10;

		// ISO codes keep digits 9-14 as text. ASTM codes decode characters 2-5 as base 62; for
		// example 001A gives 98.
		if( isoFormat ) {
        item.primaryId = code.substring( 9, 15 );
		} else {
			if( astmFormat ) {
				int val = this.parseBase62( code.substring(2,6 ) );
				item.primaryId = String.valueOf( val );
			} else {
				item.contentType = -1;
			}
		}
		return item;
    }


    /* @name: getProductionSite
     * @desc: retrieves the production site
     */
    public ContentItem getProductionSite() {
        ContentItem item = new ContentItem();
        item.contentType = 10;
		// Only the ISO layout has a site, held in digits 15-16.
		if( isoFormat ) {
        item.primaryId = code.substring( 15, 17 );
		} else {
			item.contentType = -1;
		}
		return item;
    }


	/* @name: getResistance
	 * @desc: retrieves the resistance for fittings
	 */
	public ContentItem getResistance() {
		ContentItem item = new ContentItem();
		item.contentType = -1;
		if( fittingFormat ) {
			item.contentType = 11;
			// Position 11 places the decimal point in digits 14-16. For 123, type 1 gives 123Ω,
			// types 2 and 7 give 12.3Ω, and types 3 and 8 give 1.23Ω.
			item.primaryId = code.substring(11, 12 ) + " " + code.substring( 14,17 );
			if( this.digitAt(11) == 1) {
				item.firstParam = code.substring( 14,17 ) + "Ω";
			} else {
				if (this.digitAt(11) == 2 || this.digitAt(11) == 7) {
					item.firstParam = code.substring( 14, 16 ) + "." + code.substring( 16, 17 ) + "Ω";
				} else {
					if (this.digitAt(11) == 3 || this.digitAt(11) == 8) {
						item.firstParam = code.substring( 14, 15 ) + "." + code.substring( 15, 17 ) + "Ω";
					}
				}
			}
		}
		return item;
	}


	/* @name: getAlphaResistance
	 * @desc: retrieves the temperature coefficient for the resistance
	 */
	public ContentItem getAlphaResistance() {
		ContentItem item = new ContentItem();
		item.contentType = -1;
		String atcr[] = { "0", "0..1", "1..4", "4..6", "0..1", "1..4", "4..6", "0..1", "1..4", "4..6" }; // alpha IR table index 0 .. 9
		// Only resistance types 7 and 8 carry a coefficient, indexed by position 17. The ranges in
		// atcr repeat for 1-3, 4-6 and 7-9.
		if( fittingFormat && this.digitAt( 11 ) >= 7 && this.digitAt( 11 ) <= 8 ) {
			item.contentType = 11;
			item.primaryId = this.digitAt( 11 )+ " " + this.digitAt( 17 );
			item.firstParam = "α=" + atcr[ this.digitAt( 17 )] + "/10³°C";
		}
		return item;
	}


	/* @name: getDeltaResistance
	 * @desc: retrieves the tolerance of the resistance
	 */
	public ContentItem getDeltaResistance() {
		ContentItem item = new ContentItem();
		item.contentType = -1;
		String dIRd[] = { "", "±6%", "±8%", "±10%", "±12%", "±15%", "±19%", "±24%", "±30%", "" }; // deltaIR default table index 0 .. 9
		String dIRs[] = { "±7%", "±7%", "±7%", "±7%", "±12%", "±12%", "±12%", "±20%", "±20%", "±20%" };// deltaIR secure table index 0 .. 9
		if( fittingFormat  ) {
			item.contentType = 11;
			item.primaryId = this.digitAt( 11 )+ " " + this.digitAt( 17 );
			// The constructor admits only types 1, 2, 3, 7 and 8, so one of the two tables always
			// supplies firstParam, indexed by position 17.
			if( this.digitAt( 11 ) >= 1 && this.digitAt( 11 ) <= 3 ) {
				item.firstParam = dIRd[this.digitAt( 17 )];
			} else if( this.digitAt( 11 ) >= 7 && this.digitAt( 11 ) <= 8 ) {
				item.firstParam = dIRs[this.digitAt( 17 )];
			}
		}
		return item;
	}


	/* @name: getCompensation
	 * @desc: retrieves the temperature compensation of the weld time
	 */
	public ContentItem getCompensation() {
		ContentItem item = new ContentItem();
		item.contentType = -1;
		// test for fittingFormat
		if( fittingFormat ) {
			// Positions 21 and 22 are tenths of a percent per degree below and above 20°C; for
			// example 3 and 5 give +0.3%/°C < 20°C and -0.5%/°C > 20°C. Both at 1 gives
			// contentType 20 with only the raw digits, and any other pair leaves contentType at
			// -1.
			int coefBelow = this.digitAt( 21 );
			int coefAbove = this.digitAt( 22 );
			item.primaryId = coefBelow + "";
			item.secondaryId = coefAbove + "";
			if( coefBelow >= 2 && coefAbove >= 2 ) {
				item.firstParam = "+0." + coefBelow + "%/°C < 20°C";
				item.secondParam = "-0." + coefAbove + "%/°C > 20°C" ;
				item.contentType = 22; // block of 2 numerics with symbols
			} else if( coefBelow == 1 && coefAbove == 1 ) {
				item.contentType = 20;
			}
		}
		return item;
	}


	/* @name: getWeldTime
	 * @desc: retrieves the weld time
	 */
	public ContentItem getWeldTime() {
		ContentItem item = new ContentItem();
		item.contentType = -1;

		if( fittingFormat ) {
			item.contentType = 11;
			item.primaryId = code.substring( 18,21 ) + " " + code.substring( 21,23 );
			// Digits 18-20 give the base time. For example 905 is 5 minutes, which becomes 300
			// seconds.
			double t  = Double.valueOf( code.substring( 18,21 ) );

			// values above 900 encode minutes, converted to seconds
			if( t > 900 ) {
				t = ( t - 900 ) * 60;
			}

			double coefBelow = Double.valueOf( code.substring( 21, 22 ) );
			double coefAbove = Double.valueOf( code.substring( 22,23 ) );
 			// consider the temperature coefficient
			if( coefBelow >= 2 && coefAbove >= 2 ) {
				// A coefficient digit d means d tenths of a percent per degree, hence d/1000. With
				// t 100, coefAbove 5 and 30°C, t becomes 100*(1-10*5/1000)=95; with coefBelow 3
				// and 10°C it becomes 100*(1+10*3/1000)=103.
				if( temperature > 20 ) {
					t = t * ( 1 - ( temperature - 20 ) * coefAbove /1000 );
				} else if ( temperature < 20 ) {
					t = t * ( 1 - ( temperature - 20 ) * coefBelow /1000 );

				}
			}

			// Both seconds and temperature are truncated by the int casts, so 102.9 prints as 102.
			item.firstParam = (int)t + "sec @ " + (int)temperature + "°C";
		}
		return item;
	}


	/* @name: getVoltage
	 * @desc: retrieves the voltage
	 */
	public ContentItem getVoltage() {
		ContentItem item = new ContentItem();
		item.contentType = -1;
		if( fittingFormat ) {
			item.contentType = 11;
			item.primaryId = code.substring( 12, 14 );
			// Values from 06 to 89 print as their digits plus V, keeping any leading zero, as in
			// 08V. The value 99 stands for 39.5V, and any other value leaves firstParam unset.
			if( Integer.valueOf( code.substring( 12,14 ) ) >= 6 &&
					Integer.valueOf( code.substring( 12,14 ) ) < 90 ) {

				item.firstParam = code.substring( 12,14 ) + "V";

			} else if( Integer.valueOf( code.substring( 12,14 ) ) == 99 ) {

					item.firstParam = "39.5V";
			}
		}
		return item;
	}

	/* @name: getAdditionalInfo
	 * @desc: retrieves the additional information of a 40 digit ISO code
	 */
	public ContentItem getAdditionalInfo() {
		ContentItem item = new ContentItem();
		item.contentType = -1;
		// Only the 40-digit ISO layout has digits 26-39, which are split into 26-35 and 36-39.
		if( isoFormat && code.length() == 40 ) {
			item.contentType = 20;
			item.primaryId = code.substring( 26, 36 );
			item.secondaryId = code.substring( 36, 40 );
		}

		return item;
	}

	// general methods
	/* @name: setTemperature
	 * @desc: sets the temperature in order to calculate and report the correct weld time
	 * @param: x: the new temperature in centigrade
	 */
	public void setTemperature( Integer x ) {
		// The Integer is unboxed into the double field. The new value affects only later
		// getWeldTime calls.
		temperature = x;
	}



	/* @name: describe
	* @desc: returns a readable description of the code
	*/
	public String describe() {

		// The flags are tested in the order operator, fitting, ISO, ASTM, so only the first true
		// one is described. Each section writes a label and then the getter's ContentItem.toString
		// text.
		TextBuffer sb = new TextBuffer();
		if( operatorFormat ) {
			sb.appendLine( "Operator Code:" );

			sb.appendParagraph( "Op_Badge:" );
			sb.appendLine( getOperatorCode().toString() );

			sb.appendParagraph( "Op_Exp_Date:" );
			sb.appendLine( getOperatorExpiry().toString() );


			sb.appendParagraph( "Op_Country:" );
			sb.appendLine( getOperatorCountry().toString() );

			sb.appendParagraph( "Op_Issued_By:" );
			sb.appendLine( getOperatorIssuer().toString() );

			sb.appendParagraph( "Op_Language:" );
			sb.appendLine( getOperatorLanguage().toString() );


			sb.appendParagraph( "isOPSkillEFMan:" );
			sb.appendLine( "" + skillEfMan ); //supports EF Manual
			sb.appendParagraph( "isOPSkillEFAuto:" );
			sb.appendLine( "" + skillEfAuto ); //supports EF Automatic
			sb.appendParagraph( "isOPSkillBFMan:" );
			sb.appendLine( "" + skillBfMan ); //supports butt fusion manual
			sb.appendParagraph( "isOPSkillBFAuto:" );
			sb.appendLine( "" + skillBfAuto ); //supports butt fusion automatic
			sb.appendParagraph( "isOPSkillSktFusion:" );
			sb.appendLine( "" + skillSocketFusion ); //supports socket fusion
			sb.appendParagraph( "isOPSkillInduction:" );
			sb.appendLine( "" + skillInduction ); //supports electro magnetic induction
			sb.appendParagraph( "isOPSkillEFResponsible:" );
			sb.appendLine( "" + skillEfResponsible ); //authorized for EF in the country of origin

		} else {
			if( fittingFormat ) {

				sb.appendLine( "Fitting Code:" );

				sb.appendParagraph( "Comp_Manufacturer:" );
				sb.appendLine( getManufacturer().toString() );

				sb.appendParagraph( "Comp_Type:" );
				sb.appendLine( getType().toString() );

				sb.appendParagraph( "Comp_Size:" );
				sb.appendLine( getSize().toString() );

				sb.appendParagraph( "Comp_R:" );
				sb.appendLine( getResistance().toString() );

				sb.appendParagraph( "Comp_dR:" );
				sb.appendLine( getDeltaResistance().toString() );

				sb.appendParagraph( "Comp_alphaR:" );
				sb.appendLine( getAlphaResistance().toString() );

				sb.appendParagraph( "Comp_U:" );
				sb.appendLine( getVoltage().toString() );

				sb.appendParagraph( "Comp_Cool:" );
				sb.appendLine( getCooling().toString() );


				sb.appendParagraph( "Comp_Time:" );
				sb.appendLine( getWeldTime().toString() );

				sb.appendParagraph( "Comp_comp:" );
				sb.appendLine( getCompensation().toString() );


			} else {

				if( isoFormat ) {

					sb.appendLine( "isoTraceCode:" );

					sb.appendParagraph( "Comp_Manufacturer:" );
					sb.appendLine( getManufacturer().toString() );

					sb.appendParagraph( "Comp_Production_Lot:" );
					sb.appendLine( getProductionLot().toString() );

					sb.appendParagraph( "Comp_Production_Site:" );
					sb.appendLine( getProductionSite().toString() );

					sb.appendParagraph( "Comp_Type:" );
					sb.appendLine( getType().toString() );

					sb.appendParagraph( "Comp_Size:" );
					sb.appendLine( getSize().toString() );

					sb.appendParagraph( "Mat_Type:" );
					sb.appendLine( getMaterialType().toString() );

					sb.appendParagraph( "Mat_State:" );
					sb.appendLine( getMaterialState().toString() );

					sb.appendParagraph( "Mat_Compound:" );
					sb.appendLine( getCompound().toString() );

					sb.appendParagraph( "Mat_MFR:" );
					sb.appendLine( getMeltFlowRate().toString() );

					sb.appendParagraph( "Add_Info:" );
					sb.appendLine( getAdditionalInfo().toString() );

				} else {
					if( astmFormat ) {

						sb.appendLine( "ASTMTraceCode:" );
						sb.appendParagraph( "Comp_Manufacturer:" );
						sb.appendLine( getManufacturer().toString() );

						sb.appendParagraph( "Comp_Production_Lot:" );
						sb.appendLine( getProductionLot().toString() );

						sb.appendParagraph( "Comp_Production_Day:" );
						sb.appendLine( getProductionDay().toString() );

						sb.appendParagraph( "Comp_Type:" );
						sb.appendLine( getType().toString() );

						sb.appendParagraph( "Comp_Size:" );
						sb.appendLine( getSize().toString() );

						sb.appendParagraph( "Mat_Type:" );
						sb.appendLine( getMaterialType().toString() );
					} else {
						return "No matching type detected";
					}
				}
			}
		}

		return sb.text;
	}

	// - - - -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -
    // - - - -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -
	// low level methods
    // - - - -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -
    // - - - -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -  -

    // decodes a base 62 number (digits, lower case, upper case)
    public final int parseBase62( String s ) {
        // The alphabet runs digits, then lower case, then upper case, so a is 10 and A is 36. For
        // example, 1A gives 1*62+36=98.
        int value = 0;
        for( int i = 0;i < s.length();i ++ ) {
            value = value * 62 + "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf( s.charAt( i ) );
        }
        return value;
    }

    public final int digitAt( int x ) {
        // Character.getNumericValue gives 0-9 for decimal digits, 10-35 for Latin letters and -1
        // for other characters. The ten-entry tables indexed with its result therefore expect a
        // digit at that position.
        return Character.getNumericValue( code.charAt( x ) );
    }


    public final int computeCheckDigit( int dpos, int off ) {
        // Every character of code is weighted: even positions by 3 and odd positions by 1. dpos is
        // left out only when it is odd, as the passed 23, 25 and 29 all are, and positions after
        // dpos still count.
        int sum = 0;
        for( int i = 0;i < code.length();i ++ ) {
            if( (i%2) == 0 ) {
                sum += ( 3 * this.digitAt( i ) );
            } else {
                if( i == dpos ) {
                    continue;
                }
                sum += this.digitAt( i );
            }
        }
        // With off 0, a sum of 47 gives 3 and a sum of 50 gives (10+0)%10=0. The operator test
        // passes off 2, which turns a sum of 47 into 5.
        return ( 10 - sum%10 + off )%10;
    }


    public final boolean checkValid( int x ) {
        // Wraps AppUtils.isNumberOfLength on code, which the ISO test calls with 40 and then 26.
        return AppUtils.isNumberOfLength( this.code, x );
    }
}
