/*
 * Supplies French display texts for device features through one override of getContents from
 * LxFeatureResources. The texts sit in a static array that is built once, when the class is
 * initialized. The position of each element is the feature number in the comment above it, so a
 * caller turns a feature number into its text by indexing the returned array. Element 0 is null
 * and indexes 1 through 462 hold strings. Every call to getContents returns that same array, which
 * all instances of the class share.
 */
package com.alvibex.dpg.i18n;

/**
 * Holds no instance state of its own, so every instance gives the same result. The _fr_CA suffix
 * follows the language_country form used by java.util.Locale. The shown code does not show how a
 * caller picks this class over LxFeatureResources or another locale variant.
 */
public class LxFeatureResources_fr_CA extends LxFeatureResources {

    private static final String[] contents = {
	    // feature 0
	    null,
	
	    // feature 1
	    "Caract\u00e9ristique inconnue",
	
	    // feature 2
	    "Courant d\u2019entr\u00e9e",
	
	    // feature 3
	    "Tension d\u2019entr\u00e9e \u00e9lev\u00e9e",
	
	    // feature 4
	    "Fr\u00e9quence d\u2019entr\u00e9e revenue \u00e0 la plage normale",
	
	    // feature 5
	    "La fr\u00e9quence d\u2019entr\u00e9e est hors plage",
	
	    // feature 6
	    "Tension minimum d\u2019entr\u00e9e en phase C",
	
	    // feature 7
	    "Tension maximum d\u2019entr\u00e9e en phase C",
	
	    // feature 8
	    "Tension minimum d\u2019entr\u00e9e en phase B",
	
	    // feature 9
	    "Tension maximum d\u2019entr\u00e9e en phase B",
	
	    // feature 10
	    "Le courant d\u2019entr\u00e9e est d\u00e9s\u00e9quilibr\u00e9",
	
	    // feature 11
	    "\u00c9tat de l\u2019appareillage de connexion d\u2019entr\u00e9e (redresseur)",
	
	    // feature 12
	    "Fr\u00e9quence d\u2019entr\u00e9e",
	
	    // feature 13
	    "Courant d\u2019entr\u00e9e en phase C",
	
	    // feature 14
	    "Tension d\u2019entr\u00e9e revenue \u00e0 la plage normale",
	
	    // feature 15
	    "Courant d\u2019entr\u00e9e en phase B",
	
	    // feature 16
	    "Tension d\u2019entr\u00e9e",
	
	    // feature 17
	    "Tension d\u2019entr\u00e9e maximum",
	
	    // feature 18
	    "Tension d\u2019entr\u00e9e en phase C",
	
	    // feature 19
	    "Tension d\u2019entr\u00e9e en phase B",
	
	    // feature 20
	    "Tension d\u2019entr\u00e9e",
	
	    // feature 21
	    "Tension d\u2019entr\u00e9e en phase CA",
	
	    // feature 22
	    "Tension d\u2019entr\u00e9e en phase BC",
	
	    // feature 23
	    "La sortie de l\u2019ASC est revenue de batterie",
	
	    // feature 24
	    "Tension d\u2019entr\u00e9e minimum",
	
	    // feature 25
	    "\u00c9chec du secteur",
	
	    // feature 26
	    "\u00c9chec basse tension CC 1",
	
	    // feature 27
	    "Alimentation de d\u00e9rivation hors tol\u00e9rance",
	
	    // feature 28
	    "Alimentation de d\u00e9rivation revenue \u00e0 la normale",
	
	    // feature 29
	    "\u00c9chec de la tension \u00e9lev\u00e9e de d\u00e9rivation",
	
	    // feature 30
	    "D\u00e9rivation non disponible",
	
	    // feature 31
	    "Fr\u00e9quence de d\u00e9rivation",
	
	    // feature 32
	    "Sur d\u00e9rivation en permanence",
	
	    // feature 33
	    "Transfert en mode de d\u00e9rivation inhib\u00e9",
	
	    // feature 34
	    "Il manque \u00e0 la d\u00e9rivation une ou plusieurs phases",
	
	    // feature 35
	    "L\u2019ASC est sur d\u00e9rivation de maintenance",
	
	    // feature 36
	    "Courant de d\u00e9rivation en phase C",
	
	    // feature 37
	    "Nombre de modules de batterie \u00e9chou\u00e9s",
	
	    // feature 38
	    "Avertissement de tension basse de d\u00e9rivation",
	
	    // feature 39
	    "Avertissement de tension \u00e9lev\u00e9e de d\u00e9rivation",
	
	    // feature 40
	    "Courant de d\u00e9rivation en phase B",
	
	    // feature 41
	    "Courant de d\u00e9rivation",
	
	    // feature 42
	    "\u00c9chec de la tension basse de d\u00e9rivation",
	
	    // feature 43
	    "Tension de d\u00e9rivation",
	
	    // feature 44
	    "Tension de d\u00e9rivation en phase BC",
	
	    // feature 45
	    "Tension de d\u00e9rivation en phase CA",
	
	    // feature 46
	    "Tension de d\u00e9rivation",
	
	    // feature 47
	    "Tension de d\u00e9rivation en phase B",
	
	    // feature 48
	    "Tension de d\u00e9rivation en phase C",
	
	    // feature 49
	    "\u00c9tat de l\u2019appareillage de connexion de d\u00e9rivation",
	
	    // feature 50
	    "\u00c9tat de l\u2019alimentation de d\u00e9rivation",
	
	    // feature 51
	    "\u00c9chec du module de batterie",
	
	    // feature 52
	    "Tension de flottement de batterie ",
	
	    // feature 53
	    "Surchauffe de batterie",
	
	    // feature 54
	    "Charge aliment\u00e9e par batterie",
	
	    // feature 55
	    "Test de batterie en cours",
	
	    // feature 56
	    "Avertissement de tension \u00e9lev\u00e9e de batterie ",
	
	    // feature 57
	    "Remplacer la batterie",
	
	    // feature 58
	    "\u00c9chec du chargeur de batterie ",
	
	    // feature 59
	    "\u00c9chec de la tension \u00e9lev\u00e9e de batterie ",
	
	    // feature 60
	    "Temps restant pour la batterie",
	
	    // feature 61
	    "Alarme indiquant que la capacit\u00e9 de batterie est de xx% ou moins est effac\u00e9e",
	
	    // feature 62
	    "D\u00e9lai jusqu\u2019au prochain test de batterie automatique",
	
	    // feature 63
	    "Intervalle du test automatique de batterie",
	
	    // feature 64
	    "Capacit\u00e9 de batterie",
	
	    // feature 65
	    "Param\u00e8tre d\u2019avertissement du niveau bas de la batterie",
	
	    // feature 66
	    "Niveau bas de batterie ",
	
	    // feature 67
	    "Niveau bas de la batterie",
	
	    // feature 68
	    "ASC fonctionnant sur batterie",
	
	    // feature 69
	    "Capacit\u00e9 de batterie de xx% ou moins ",
	
	    // feature 70
	    "Temp\u00e9rature de batterie",
	
	    // feature 71
	    "Commande de test de batterie",
	
	    // feature 72
	    "Avertissement de temp\u00e9rature de batterie",
	
	    // feature 73
	    "Tension de batterie",
	
	    // feature 74
	    "\u00c9chec de test de batterie",
	
	    // feature 75
	    "\u00c9tat de batterie",
	
	    // feature 76
	    "Tension de la batterie - Fin de la d\u00e9charge",
	
	    // feature 77
	    "Impossible d\u2019ex\u00e9cuter le test de batterie",
	
	    // feature 78
	    "Test de batterie OK",
	
	    // feature 79
	    "Courant de batterie",
	
	    // feature 80
	    "ASC revenue au mode redondant - Batterie",
	
	    // feature 81
	    "Statut du test de batterie de p\u00e9riph\u00e9rique courant/dernier",
	
	    // feature 82
	    "Test de batterie automatique",
	
	    // feature 83
	    "La batterie est enti\u00e8rement charg\u00e9e",
	
	    // feature 84
	    "La fr\u00e9quence de sortie de l\u2019onduleur n\u2019est pas synchronis\u00e9e avec la d\u00e9rivation",
	
	    // feature 85
	    "Fusible de l\u2019onduleur saut\u00e9",
	
	    // feature 86
	    "\u00c9tat de l\u2019appareillage de connexion de batterie",
	
	    // feature 87
	    "Temp\u00e9rature de l\u2019onduleur",
	
	    // feature 88
	    "Facteur de cr\u00eate du courant de sortie ",
	
	    // feature 89
	    "Facteur de cr\u00eate du courant de sortie en phase B",
	
	    // feature 90
	    "Harmonique totale du courant de sortie en phase C",
	
	    // feature 91
	    "Harmonique totale du courant de sortie en phase B",
	
	    // feature 92
	    "Tension minimum de sortie en phase B",
	
	    // feature 93
	    "Facteur K de courant de sortie",
	
	    // feature 94
	    "Tension maximum de sortie en phase B",
	
	    // feature 95
	    "Facteur K du courant de sortie en phase B",
	
	    // feature 96
	    "Facteur K du courant de sortie en phase C",
	
	    // feature 97
	    "Facteur de cr\u00eate du courant de sortie en phase C",
	
	    // feature 98
	    "Tension de sortie en phase C",
	
	    // feature 99
	    "Surcharge de sortie",
	
	    // feature 100
	    "Sortie de l\u2019ASC revenue de d\u00e9rivation",
	
	    // feature 101
	    "Sortie pass\u00e9e sur d\u00e9rivation",
	
	    // feature 102
	    "\u00c9tat de l\u2019appareillage de connexion de sortie",
	
	    // feature 103
	    "Fr\u00e9quence de sortie",
	
	    // feature 104
	    "Courant de sortie en phase C",
	
	    // feature 105
	    "Sortie ASC revenue du mode de sous-alimentation",
	
	    // feature 106
	    "Courant de sortie",
	
	    // feature 107
	    "Sortie ASC en mode de sur-alimentation",
	
	    // feature 108
	    "Tension de sortie en phase B",
	
	    // feature 109
	    "Tension de sortie",
	
	    // feature 110
	    "Tension de sortie en phase CA",
	
	    // feature 111
	    "Tension de sortie en phase BC",
	
	    // feature 112
	    "Tension de sortie",
	
	    // feature 113
	    "Source de sortie",
	
	    // feature 114
	    "Courant de sortie en phase B",
	
	    // feature 115
	    "Tension de sortie revenue \u00e0 la plage normale",
	
	    // feature 116
	    "Harmonique totale de tension de sortie en phase B",
	
	    // feature 117
	    "Tension maximum de sortie ",
	
	    // feature 118
	    "Tension minimum de sortie",
	
	    // feature 119
	    "Fr\u00e9quence de sortie revenue \u00e0 la plage normale",
	
	    // feature 120
	    "La fr\u00e9quence de sortie est hors plage",
	
	    // feature 121
	    "Tension de sortie basse",
	
	    // feature 122
	    "Sortie ASC en mode de sous-alimentation",
	
	    // feature 123
	    "Charge maximale d\u00e9pass\u00e9e",
	
	    // feature 124
	    "Harmonique totale du courant de sortie",
	
	    // feature 125
	    "Tension de sortie revenue \u00e0 la plage normale",
	
	    // feature 126
	    "Tension de sortie \u00e9lev\u00e9e",
	
	    // feature 127
	    "Surcharge de sortie supprim\u00e9e",
	
	    // feature 128
	    "Tension maximum de sortie en phase C",
	
	    // feature 129
	    "Sortie ASC revenue du mode de sur-alimentation",
	
	    // feature 130
	    "Harmonique totale de tension de sortie en phase C",
	
	    // feature 131
	    "Charge maximale revenue \u00e0 la normale",
	
	    // feature 132
	    "\u00c9chec d\u00fb \u00e0 la tension de sortie basse",
	
	    // feature 133
	    "Avertissement de tension de sortie \u00e9lev\u00e9e",
	
	    // feature 134
	    "\u00c9chec de tension de sortie \u00e9lev\u00e9e",
	
	    // feature 135
	    "Avertissement de tension de sortie basse",
	
	    // feature 136
	    "Harmonique totale de tension de sortie",
	
	    // feature 137
	    "Tension minimum de sortie en phase C",
	
	    // feature 138
	    "Condition de surchauffe de l\u2019ASC",
	
	    // feature 139
	    "La temp\u00e9rature de l\u2019ASC est revenue \u00e0 une plage normale",
	
	    // feature 140
	    "Charge de sortie apparente",
	
	    // feature 141
	    "Charge de sortie en pourcentage",
	
	    // feature 142
	    "Charge de sortie apparente en phase B",
	
	    // feature 143
	    "Charge de sortie en pourcentage en phase C",
	
	    // feature 144
	    "Charge de sortie en pourcentage en phase B",
	
	    // feature 145
	    "Charge de sortie r\u00e9elle en phase C",
	
	    // feature 146
	    "Charge de sortie r\u00e9elle en phase B",
	
	    // feature 147
	    "Charge de sortie r\u00e9elle",
	
	    // feature 148
	    "Charge de sortie apparente en phase C",
	
	    // feature 149
	    "La limite de courant du redresseur a \u00e9t\u00e9 d\u00e9pass\u00e9e",
	
	    // feature 150
	    "Surchauffe du redresseur ",
	
	    // feature 151
	    "Fusible d\u2019entr\u00e9e du redresseur saut\u00e9",
	
	    // feature 152
	    "La tension de sortie du redresseur est inf\u00e9rieure \u00e0 la valeur nominale",
	
	    // feature 153
	    "Test de batterie initi\u00e9",
	
	    // feature 154
	    "Emplacement",
	
	    // feature 155
	    "Faute MM no 5",
	
	    // feature 156
	    "Statut du test de p\u00e9riph\u00e9rique courant/dernier",
	
	    // feature 157
	    "Nombre de modules de p\u00e9riph\u00e9riques",
	
	    // feature 158
	    "D\u00e9faillance du ventilateur de p\u00e9riph\u00e9rique",
	
	    // feature 159
	    "R\u00e9ussite du test de diagnostic de p\u00e9riph\u00e9rique",
	
	    // feature 160
	    "Loss of proper air flow",
	
	    // feature 161
	    "Version du microprogramme de p\u00e9riph\u00e9rique",
	
	    // feature 162
	    "Num\u00e9ro de s\u00e9rie du p\u00e9riph\u00e9rique",
	
	    // feature 163
	    "Date de fabrication du p\u00e9riph\u00e9rique",
	
	    // feature 164
	    "\u00c9chec du test de diagnostic de p\u00e9riph\u00e9rique",
	
	    // feature 165
	    "\u00c9tat de d\u00e9rivation de p\u00e9riph\u00e9rique",
	
	    // feature 166
	    "Nom du mod\u00e8le du p\u00e9riph\u00e9rique",
	
	    // feature 167
	    "Fusible du condensateur CC saut\u00e9",
	
	    // feature 168
	    "Le transfert d\u2019urgence vers d\u00e9rivation s\u2019est produit",
	
	    // feature 169
	    "Verrouillage du transfert - Trop de transferts vers d\u00e9rivation",
	
	    // feature 170
	    "\u00c9chec du ventilateur de refroidissement",
	
	    // feature 171
	    "\u00c9chec de l\u2019alimentation de commande",
	
	    // feature 172
	    "Retour d\u2019alimentation",
	
	    // feature 173
	    "D\u00e9faut \u00e0 la terre CC",
	
	    // feature 174
	    "Faute MM no 1",
	
	    // feature 175
	    "Alarme client no 2",
	
	    // feature 176
	    "Faute MM no 4",
	
	    // feature 177
	    "Perte de communication interne avec l\u2019ASC",
	
	    // feature 178
	    "Communication interne avec l\u2019ASC restaur\u00e9e",
	
	    // feature 179
	    "Faute MM no 2",
	
	    // feature 180
	    "Impossible d\u2019ex\u00e9cuter le test de diagnostic du p\u00e9riph\u00e9rique",
	
	    // feature 181
	    "Test de diagnostic de p\u00e9riph\u00e9rique lanc\u00e9",
	
	    // feature 182
	    "Faute MM no 3",
	
	    // feature 183
	    "Commutateur statique d\u00e9sactiv\u00e9",
	
	    // feature 184
	    "R\u00e9initialiser la sortie ASC",
	
	    // feature 185
	    "Faute MM no 8",
	
	    // feature 186
	    "\u00c9chec de la carte d\u2019option no 5 ",
	
	    // feature 187
	    "\u00c9chec de la carte d\u2019option no 6 ",
	
	    // feature 188
	    "\u00c9chec de la carte d\u2019option no 7 ",
	
	    // feature 189
	    "\u00c9chec de la carte d\u2019option no 8 ",
	
	    // feature 190
	    "Commande d\u2019alimentation de sortie hors tension",
	
	    // feature 191
	    "Caract\u00e9ristiques prises en charge",
	
	    // feature 192
	    "\u00c9chec de la carte d\u2019option no 3 ",
	
	    // feature 193
	    "Hi\u00e9rarchie des caract\u00e9ristiques de p\u00e9riph\u00e9rique",
	
	    // feature 194
	    "\u00c9chec de la carte d\u2019option no 2 ",
	
	    // feature 195
	    "Objet d\u2019implantation de l\u2019interface utilisateur graphique de p\u00e9riph\u00e9rique",
	
	    // feature 196
	    "Nom d\u2019affichage (I18N)",
	
	    // feature 197
	    "\u00c9tat de communications de p\u00e9riph\u00e9rique",
	
	    // feature 198
	    "Perte de communication avec l\u2019ASC",
	
	    // feature 199
	    "Communication avec l\u2019ASC \u00e9tablie",
	
	    // feature 200
	    "Propri\u00e9t\u00e9s du p\u00e9riph\u00e9rique",
	
	    // feature 201
	    "Propri\u00e9t\u00e9s sp\u00e9cifiques de p\u00e9riph\u00e9rique",
	
	    // feature 202
	    "Statut",
	
	    // feature 203
	    "Assourdir l\u2019alarme sonore retentissante",
	
	    // feature 204
	    "Alarme client no 5",
	
	    // feature 205
	    "Faute MM no 7",
	
	    // feature 206
	    "Charge de sortie (watt)",
	
	    // feature 207
	    "Charge de sortie (VA)",
	
	    // feature 208
	    "Pourcentage de charge de sortie",
	
	    // feature 209
	    "Baisse de tension",
	
	    // feature 210
	    "Alarme client no 1",
	
	    // feature 211
	    "Erreur de rotation de phase sur entr\u00e9e ou d\u00e9rivation",
	
	    // feature 212
	    "\u00c9chec de la carte d\u2019option no 4 ",
	
	    // feature 213
	    "Alarme client no 4",
	
	    // feature 214
	    "Faute MM no 6",
	
	    // feature 215
	    "Alarme client no 6",
	
	    // feature 216
	    "Alarme client no 7",
	
	    // feature 217
	    "Alarme client no 8",
	
	    // feature 218
	    "Avertissement basse tension CC 1",
	
	    // feature 219
	    "Batterie de l\u2019ASC non redondante",
	
	    // feature 220
	    "\u00c9chec de tension CC 2 \u00e9lev\u00e9e",
	
	    // feature 221
	    "\u00c9chec du module d\u2019alimentation",
	
	    // feature 222
	    "\u00c9chec de la carte d\u2019option no 1 ",
	
	    // feature 223
	    "Alarme client no 3",
	
	    // feature 224
	    "Modules de batterie redondante",
	
	    // feature 225
	    "Tension nominale de batterie ",
	
	    // feature 226
	    "Tension nominale de d\u00e9rivation ",
	
	    // feature 227
	    "Commutateur EPO activ\u00e9",
	
	    // feature 228
	    "Tension nominale entr\u00e9e ",
	
	    // feature 229
	    "V\u00e9rifier le filtre d\u2019air de p\u00e9riph\u00e9rique",
	
	    // feature 230
	    "Total transitoire",
	
	    // feature 231
	    "Liste du personnalisateur",
	
	    // feature 232
	    "Total de baisse de tension",
	
	    // feature 233
	    "Fr\u00e9quence nominale de sortie",
	
	    // feature 234
	    "Modules d\u2019alimentation redondante",
	
	    // feature 235
	    "\u00c9tat de la sortie ASC",
	
	    // feature 236
	    "Description",
	
	    // feature 237
	    "Contact",
	
	    // feature 238
	    "Nom du p\u00e9riph\u00e9rique",
	
	    // feature 239
	    "Point de consigne d\u2019alarme pour charge maximale",
	
	    // feature 240
	    "Total des interruptions",
	
	    // feature 241
	    "Capacit\u00e9 nominale de batterie ",
	
	    // feature 242
	    "Temp\u00e9rature ambiante",
	
	    // feature 243
	    "Fr\u00e9quence nominale de d\u00e9rivation",
	
	    // feature 244
	    "Temp\u00e9rature 1",
	
	    // feature 245
	    "Temp\u00e9rature 2",
	
	    // feature 246
	    "Temp\u00e9rature du transformateur",
	
	    // feature 247
	    "Tension nominale du bus CC (interne) no 1",
	
	    // feature 248
	    "Charge nominale",
	
	    // feature 249
	    "Commande du test de diagnostic de p\u00e9riph\u00e9rique",
	
	    // feature 250
	    "Fr\u00e9quence nominale d\u2019entr\u00e9e ",
	
	    // feature 251
	    "\u00c9tat d\u2019alarme sonore",
	
	    // feature 252
	    "Groupe d\u2019info mat\u00e9rielle",
	
	    // feature 253
	    "Modules d\u2019alimentation redondante minimum",
	
	    // feature 254
	    "Modules de batterie redondante minimum",
	
	    // feature 255
	    "Courant nominal d\u2019entr\u00e9e ",
	
	    // feature 256
	    "Facteur d\u2019alimentation nominale",
	
	    // feature 257
	    "Capacit\u00e9 du syst\u00e8me",
	
	    // feature 258
	    "Tension nominale du bus CC (interne) no 2",
	
	    // feature 259
	    "ASC revenue d\u2019une surchauffe ambiante",
	
	    // feature 260
	    "Services fournis par le p\u00e9riph\u00e9rique",
	
	    // feature 261
	    "ASC revenue au mode redondant - alimentation",
	
	    // feature 262
	    "\u00c9chec de commande principale",
	
	    // feature 263
	    "Convertisseur CC-CC sous tension",
	
	    // feature 264
	    "Avertissement de tension CC 1 \u00e9lev\u00e9e",
	
	    // feature 265
	    "\u00c9chec de l\u2019interface utilisateur de l\u2019ASC",
	
	    // feature 266
	    "Avertissement de surchauffe",
	
	    // feature 267
	    "PFC activ\u00e9",
	
	    // feature 268
	    "Condition de surchauffe",
	
	    // feature 269
	    "La temp\u00e9rature est revenue \u00e0 une plage normale",
	
	    // feature 270
	    "Condition de surchauffe du transformateur",
	
	    // feature 271
	    "Tension de sortie nominale",
	
	    // feature 272
	    "La temp\u00e9rature du transformateur est revenue \u00e0 une plage normale",
	
	    // feature 273
	    "Alimentation de l\u2019ASC non redondante",
	
	    // feature 274
	    "Limite de courant d\u2019appel sous tension",
	
	    // feature 275
	    "Avertissement de tension CC 2 \u00e9lev\u00e9e",
	
	    // feature 276
	    "Bits de statut",
	
	    // feature 277
	    "Groupe d\u2019alarme",
	
	    // feature 278
	    "Autre groupe",
	
	    // feature 279
	    "Groupe de redresseur",
	
	    // feature 280
	    "\u00c9chec du module de commande redondante",
	
	    // feature 281
	    "Groupe d\u2019onduleur",
	
	    // feature 282
	    "Surchauffe ambiante",
	
	    // feature 283
	    "Groupe de batterie",
	
	    // feature 284
	    "Groupe de d\u00e9rivation",
	
	    // feature 285
	    "Groupe de sortie",
	
	    // feature 286
	    "Groupe d\u2019entr\u00e9e",
	
	    // feature 287
	    "Liste de services de p\u00e9riph\u00e9rique",
	
	    // feature 288
	    "Arr\u00eat en suspens",
	
	    // feature 289
	    "Surcharge de l\u2019ASC",
	
	    // feature 290
	    "Avertissement basse tension CC 1",
	
	    // feature 291
	    "Temp\u00e9rature PFC",
	
	    // feature 292
	    "\u00c9chec basse tension CC 1",
	
	    // feature 293
	    "Avertissement de tension CC 2 \u00e9lev\u00e9e ",
	
	    // feature 294
	    "\u00c9chec de tension CC 1 \u00e9lev\u00e9e ",
	
	    // feature 295
	    "Avertissement de tension CC 1 \u00e9lev\u00e9e ",
	
	    // feature 296
	    "\u00c9chec d\u2019onde de sortie",
	
	    // feature 297
	    "Bits de statut d\u2019instance du syst\u00e8me",
	
	    // feature 298
	    "\u00c9chec basse tension CC 2",
	
	    // feature 299
	    "Avertissement basse tension CC 2",
	
	    // feature 300
	    "\u00c9chec de tension CC 2 \u00e9lev\u00e9e ",
	
	    // feature 301
	    "Avertissement de temp\u00e9rature de l\u2019onduleur",
	
	    // feature 302
	    "Avertissement de temp\u00e9rature ambiante",
	
	    // feature 303
	    "D\u00e9but de l\u2019arr\u00eat du syst\u00e8me",
	
	    // feature 304
	    "Temps restant de batterie - Plus de xxx minute(s)",
	
	    // feature 305
	    "Temps restant de batterie - xxx minute(s) ou moins",
	
	    // feature 306
	    "P\u00e9riph\u00e9riques surveill\u00e9s sur un h\u00f4te particulier",
	
	    // feature 307
	    "Liste des p\u00e9riph\u00e9riques",
	
	    // feature 308
	    "Liste de p\u00e9riph\u00e9riques du syst\u00e8me",
	
	    // feature 309
	    "Communication avec le r\u00e9seau \u00e9tablie",
	
	    // feature 310
	    "Perte de communication avec le r\u00e9seau",
	
	    // feature 311
	    "\u00c9tat de communications du r\u00e9seau",
	
	    // feature 312
	    "Instance du syst\u00e8me",
	
	    // feature 313
	    "\u00c9v\u00e9nement programm\u00e9",
	
	    // feature 314
	    "Nom de l\u2019instance du syst\u00e8me",
	
	    // feature 315
	    "Logiciel de surveillance de p\u00e9riph\u00e9rique arr\u00eat\u00e9",
	
	    // feature 316
	    "Logiciel de surveillance de p\u00e9riph\u00e9rique lanc\u00e9",
	
	    // feature 317
	    "Fr\u00e9quence de l\u2019onduleur",
	
	    // feature 318
	    "D\u00e9lai remise en marche automatique",
	
	    // feature 319
	    "Le p\u00e9riph\u00e9rique fonctionne",
	
	    // feature 320
	    "Temp\u00e9rature courante",
	
	    // feature 321
	    "Unit\u00e9 de temp\u00e9rature (C, F, K, etc)",
	
	    // feature 322
	    "Pas de d\u00e9faut",
	
	    // feature 323
	    "La temp\u00e9rature est revenue \u00e0 une plage normale",
	
	    // feature 324
	    "Condition de basse temp\u00e9rature",
	
	    // feature 325
	    "Surcharge du ventilateur principal",
	
	    // feature 326
	    "Fum\u00e9e d\u00e9tect\u00e9e",
	
	    // feature 327
	    "Substitution manuelle",
	
	    // feature 328
	    "Ventilateur de r\u00e9serve sous tension",
	
	    // feature 329
	    "Perte d\u2019alimentation d\u2019urgence",
	
	    // feature 330
	    "Unit\u00e9 de r\u00e9serve sous tension",
	
	    // feature 331
	    "Cycle \u00e9conomique",
	
	    // feature 332
	    "Nombre de lignes d\u2019entr\u00e9e ",
	
	    // feature 333
	    "Nombre de lignes de sortie ",
	
	    // feature 334
	    "Nombre de lignes de d\u00e9rivation",
	
	    // feature 335
	    "Commutateur de d\u00e9rivation manuel ferm\u00e9",
	
	    // feature 336
	    "R\u00e9serve redondante",
	
	    // feature 337
	    "Heure",
	
	    // feature 338
	    "Valeur d\u2019\u00e9chec de temp\u00e9rature",
	
	    // feature 339
	    "Nom du contact pour le service",
	
	    // feature 340
	    "Contact pour le service (t\u00e9l\u00e9phone, adresse, divers)",
	
	    // feature 341
	    "Entr\u00e9e double",
	
	    // feature 342
	    "Total de batterie",
	
	    // feature 343
	    "Total de module de batterie",
	
	    // feature 344
	    "Total de module d\u2019alimentation",
	
	    // feature 345
	    "Conversion de fr\u00e9quence",
	
	    // feature 346
	    "Conversion de tension",
	
	    // feature 347
	    "Module de commande redondante pr\u00e9sent",
	
	    // feature 348
	    "P\u00e9riph\u00e9rique de type hors ligne",
	
	    // feature 349
	    "P\u00e9riph\u00e9rique de type interactif",
	
	    // feature 350
	    "Watts-heures de batterie",
	
	    // feature 351
	    "Amp\u00e8res-heures de batterie",
	
	    // feature 352
	    "La batterie se d\u00e9charge",
	
	    // feature 353
	    "Temps de d\u00e9charge de batterie",
	
	    // feature 354
	    "Remettre \u00e0 z\u00e9ro les statistiques de batterie",
	
	    // feature 355
	    "Fractionner entr\u00e9e",
	
	    // feature 356
	    "Fractionner sortie",
	
	    // feature 357
	    "Fractionner d\u00e9rivation",
	
	    // feature 358
	    "Disjoncteur de batterie ouvert",
	
	    // feature 359
	    "Surtension de batterie",
	
	    // feature 360
	    "Sous-tension de batterie",
	
	    // feature 361
	    "Mode d\u2019am\u00e9lioration de la vie de batterie",
	
	    // feature 362
	    "Mode de relancement automatique",
	
	    // feature 363
	    "Nombre de modules d\u2019alimentation \u00e9chou\u00e9s",
	
	    // feature 364
	    "Angle de phase de d\u00e9rivation",
	
	    // feature 365
	    "Angle de phase d\u2019entr\u00e9e",
	
	    // feature 366
	    "Angle de phase de sortie",
	
	    // feature 367
	    "\u00c9chec de tension CC 1 \u00e9lev\u00e9e ",
	
	    // feature 368
	    "\u00c9chec basse tension CC 2",
	
	    // feature 369
	    "Avertissement basse tension CC 2",
	
	    // feature 370
	    "La sortie de l\u2019ASC est hors tension",
	
	    // feature 371
	    "La batterie n\u2019est pas totalement charg\u00e9e",
	
	    // feature 372
	    "La commande de mise hors tension de la sortie est en suspens",
	
	    // feature 373
	    "Chargeur de batterie sous tension",
	
	    // feature 374
	    "Chargeur de batterie sous tension",
	
	    // feature 375
	    "Pourcentage du relancement automatique",
	
	    // feature 376
	    "Nombre de modules de batterie actifs",
	
	    // feature 377
	    "Nombre de modules d\u2019alimentation actifs",
	
	    // feature 378
	    "Nombre de modules de commande actifs",
	
	    // feature 379
	    "Total de module de commande",
	
	    // feature 380
	    "Fabricant",
	
	    // feature 381
	    "Version du microprogramme agent",
	
	    // feature 382
	    "Dur\u00e9e sur batterie",
	
	    // feature 383
	    "Commande d\u2019alimentation de sortie sous tension",
	
	    // feature 384
	    "Commande d\u2019alimentation de sortie retard\u00e9e hors tension",
	
	    // feature 385
	    "Commande d\u2019alimentation de sortie retard\u00e9e sous tension",
	
	    // feature 386
	    "La sortie de l\u2019ASC est sous tension",
	
	    // feature 387
	    "Dur\u00e9e des cycles de batterie",
	
	    // feature 388
	    "Alarme de synth\u00e8se",
	
	    // feature 389
	    "Disjoncteur de batterie ferm\u00e9",
	
	    // feature 390
	    "Mode de module de p\u00e9riph\u00e9rique",
	
	    // feature 391
	    "Total de modules de p\u00e9riph\u00e9rique",
	
	    // feature 392
	    "Total de redondances de p\u00e9riph\u00e9rique",
	
	    // feature 393
	    "Num\u00e9ro du module",
	
	    // feature 394
	    "Mode de synchronisation du bus de charge (LBS)",
	
	    // feature 395
	    "\u00c9conomode",
	
	    // feature 396
	    "Facteur d\u2019alimentation d\u2019entr\u00e9e",
	
	    // feature 397
	    "Avance/retard de l\u2019alimentation d\u2019entr\u00e9e",
	
	    // feature 398
	    "Alimentation de sortie r\u00e9active L1",
	
	    // feature 399
	    "Facteur d\u2019alimentation de sortie L1",
	
	    // feature 400
	    "Avance/retard de l\u2019alimentation de sortie L1",
	
	    // feature 401
	    "Facteur d\u2019alimentation d\u2019entr\u00e9e L1",
	
	    // feature 402
	    "Avance/retard de l\u2019alimentation d\u2019entr\u00e9e L1",
	
	    // feature 403
	    "Alimentation de sortie r\u00e9active L2",
	
	    // feature 404
	    "Facteur d\u2019alimentation de sortie L2",
	
	    // feature 405
	    "Avance/retard de l\u2019alimentation de sortie L2",
	
	    // feature 406
	    "Facteur d\u2019alimentation d\u2019entr\u00e9e L2",
	
	    // feature 407
	    "Avance/retard de l\u2019alimentation d\u2019entr\u00e9e L2",
	
	    // feature 408
	    "Alimentation de sortie r\u00e9active L3",
	
	    // feature 409
	    "Facteur d\u2019alimentation de sortie L3",
	
	    // feature 410
	    "Avance/retard de l\u2019alimentation de sortie L3",
	
	    // feature 411
	    "Facteur d\u2019alimentation d\u2019entr\u00e9e L3",
	
	    // feature 412
	    "Avance/retard de l\u2019alimentation d\u2019entr\u00e9e L3",
	
	    // feature 413
	    "D\u00e9faillance du redresseur au d\u00e9marrage",
	
	    // feature 414
	    "\u00c9chec du redresseur",
	
	    // feature 415
	    "Limite de courant du redresseur",
	
	    // feature 416
	    "Surchauffe du redresseur ",
	
	    // feature 417
	    "Surchauffe de la bobine d\u2019induction du redresseur ",
	
	    // feature 418
	    "D\u00e9faillance de communication du redresseur ",
	
	    // feature 419
	    "Arr\u00eat de basse tension CC de l\u2019onduleur",
	
	    // feature 420
	    "Panne de l\u2019onduleur",
	
	    // feature 421
	    "Limite de courant de l\u2019onduleur",
	
	    // feature 422
	    "Surchauffe de l\u2019onduleur ",
	
	    // feature 423
	    "Surchauffe de la bobine d\u2019induction de l\u2019onduleur ",
	
	    // feature 424
	    "\u00c9chec de communication de l\u2019onduleur",
	
	    // feature 425
	    "Surcharge de d\u00e9calage CC de l\u2019onduleur",
	
	    // feature 426
	    "\u00c9chec du contacteur de l\u2019onduleur",
	
	    // feature 427
	    "Mode de charge de la batterie",
	
	    // feature 428
	    "\u00c9chec de la batterie",
	
	    // feature 429
	    "\u00c9chec de contact de la batterie",
	
	    // feature 430
	    "Surchauffe du convertisseur de la batterie",
	
	    // feature 431
	    "Surtension du convertisseur de la batterie",
	
	    // feature 432
	    "\u00c9chec du convertisseur de la batterie",
	
	    // feature 433
	    "Surchauffe du compensateur du bus CC",
	
	    // feature 434
	    "\u00c9chec du compensateur du bus CC",
	
	    // feature 435
	    "Surtension du compensateur du bus CC",
	
	    // feature 436
	    "Disjoncteur de d\u00e9rivation ouvert",
	
	    // feature 437
	    "Transfert de surcharge vers d\u00e9rivation",
	
	    // feature 438
	    "\u00c9chec de l\u2019op\u00e9ration",
	
	    // feature 439
	    "Fusible de sortie saut\u00e9",
	
	    // feature 440
	    "Mode de charge commune de l\u2019ASC",
	
	    // feature 441
	    "G\u00e9n\u00e9rateur d\u00e9connect\u00e9",
	
	    // feature 442
	    "Disjoncteur rotatif",
	
	    // feature 443
	    "Neutre du secteur perdu",
	
	    // feature 444
	    "Source de charge parall\u00e8le",
	
	    // feature 445
	    "Avertissement de niveau bas de batterie parall\u00e8le",
	
	    // feature 446
	    "\u00c9chec de partage de charge",
	
	    // feature 447
	    "\u00c9chec du syst\u00e8me parall\u00e8le",
	
	    // feature 448
	    "Erreur de connexion parall\u00e8le",
	
	    // feature 449
	    "\u00c9chec de communication parall\u00e8le",
	
	    // feature 450
	    "Surcharge du syst\u00e8me parall\u00e8le",
	
	    // feature 451
	    "Transfert parall\u00e8le vers commutateur de d\u00e9rivation statique",
	
	    // feature 452
	    "Alimentation de sortie du syst\u00e8me L1",
	
	    // feature 453
	    "Alimentation apparente de sortie du syst\u00e8me L1",
	
	    // feature 454
	    "Alimentation r\u00e9active de sortie du syst\u00e8me L1",
	
	    // feature 455
	    "Alimentation de sortie du syst\u00e8me L2",
	
	    // feature 456
	    "Alimentation apparente de sortie du syst\u00e8me L2",
	
	    // feature 457
	    "Alimentation r\u00e9active de sortie du syst\u00e8me L2",
	
	    // feature 458
	    "Alimentation de sortie du syst\u00e8me L3",
	
	    // feature 459
	    "Alimentation apparente de sortie du syst\u00e8me L3",
	
	    // feature 460
	    "Alimentation r\u00e9active de sortie du syst\u00e8me L3",
	
	    // feature 461
	    "Groupe du syst\u00e8me parall\u00e8le",
	
	    // feature 462
	    "Valeur de consigne d\u2019avertissement de batterie faible",
    };

    /**
     * Returns the whole feature table, not a single text, so the caller does the indexing. The
     * method is public and returns String[], so the table is reached directly, not through a key
     * lookup. It takes no arguments and does no work per call. It cannot fail or return null,
     * because the field is final and is assigned at class initialization.
     */
    @Override
    public String[] getContents() {
         // Returns the static array itself, not a copy. Because the field is final, the same
         // reference comes back on every call. Its elements are not protected, though: a write
         // such as getContents()[12] = "x" changes the text that every later caller in the same
         // class loader sees for feature 12.
         return contents;
    }
}
