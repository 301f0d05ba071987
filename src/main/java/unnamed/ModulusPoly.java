package unnamed;

public final class ModulusPoly {
    public final int[] coefficients;
    public final ModulusField field;

    public ModulusPoly(ModulusField field, int[] coefficients) {
        if (coefficients.length == 0) {
            ArgumentChecks.throwIllegalArgument();
            throw null;
        }
        
        this.field = field;
        int coefficientsLength = coefficients.length;
        
        int firstNonZero;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            firstNonZero = 1;
            
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    public final ModulusPoly add(ModulusPoly other) {
        if (!this.field.equals(other.field)) {
            Checks.throwIllegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        }
        
        if (this.isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        
        int[] smallerCoeffs = this.coefficients;
        int[] largerCoeffs = other.coefficients;
        
        if (smallerCoeffs.length > largerCoeffs.length) {
            int[] temp = smallerCoeffs;
            smallerCoeffs = largerCoeffs;
            largerCoeffs = temp;
        }
        
        int[] sumCoeffs = new int[largerCoeffs.length];
        int lengthDiff = largerCoeffs.length - smallerCoeffs.length;
        
        System.arraycopy(largerCoeffs, 0, sumCoeffs, 0, lengthDiff);
        
        for (int i = lengthDiff; i < largerCoeffs.length; i++) {
            sumCoeffs[i] = (smallerCoeffs[i - lengthDiff] + largerCoeffs[i]) % this.field.modulus;
        }
        
        return new ModulusPoly(this.field, sumCoeffs);
    }

    public final int evaluateAt(int a) {
        if (a == 0) {
            return this.getCoefficient(0);
        }
        
        int[] coeffs = this.coefficients;
        int coeffsLength;
        int result;
        
        if (a == 1) {
            result = 0;
            coeffsLength = coeffs.length;
            
            for (int i = 0; i < coeffsLength; i++) {
                result = (result + coeffs[i]) % this.field.modulus;
            }
            return result;
        }
        
        result = coeffs[0];
        coeffsLength = coeffs.length;
        
        for (int i = 1; i < coeffsLength; i++) {
            result = (this.field.multiply(a, result) + coeffs[i]) % this.field.modulus;
        }
        
        return result;
    }

    public final int getCoefficient(int degree) {
        int[] coeffs = this.coefficients;
        return coeffs[coeffs.length - 1 - degree];
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    public final ModulusPoly scale(int scalar) {
        if (scalar == 0) {
            return this.field.zero;
        }
        
        if (scalar == 1) {
            return this;
        }
        
        int[] coeffs = this.coefficients;
        int coeffsLength = coeffs.length;
        int[] scaledCoeffs = new int[coeffsLength];
        
        for (int i = 0; i < coeffsLength; i++) {
            scaledCoeffs[i] = this.field.multiply(coeffs[i], scalar);
        }
        
        return new ModulusPoly(this.field, scaledCoeffs);
    }

    public final ModulusPoly multiply(ModulusPoly other) {
        if (!this.field.equals(other.field)) {
            Checks.throwIllegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        }
        
        if (this.isZero() || other.isZero()) {
            return this.field.zero;
        }
        
        int[] aCoeffs = this.coefficients;
        int aLength = aCoeffs.length;
        int[] bCoeffs = other.coefficients;
        int bLength = bCoeffs.length;
        int[] productCoeffs = new int[aLength + bLength - 1];
        
        for (int i = 0; i < aLength; i++) {
            int aCoeff = aCoeffs[i];
            
            for (int j = 0; j < bLength; j++) {
                int index = i + j;
                productCoeffs[index] = (productCoeffs[index] + this.field.multiply(aCoeff, bCoeffs[j])) % this.field.modulus;
            }
        }
        
        return new ModulusPoly(this.field, productCoeffs);
    }

    public final ModulusPoly subtract(ModulusPoly other) {
        if (!this.field.equals(other.field)) {
            Checks.throwIllegalArgument("ModulusPolys do not have same ModulusGF field");
            return null;
        }
        
        if (other.isZero()) {
            return this;
        }
        
        int[] otherCoeffs = other.coefficients;
        int otherLength = otherCoeffs.length;
        int[] negatedCoeffs = new int[otherLength];
        
        for (int i = 0; i < otherLength; i++) {
            negatedCoeffs[i] = (other.field.modulus - otherCoeffs[i]) % other.field.modulus;
        }
        
        return this.add(new ModulusPoly(other.field, negatedCoeffs));
    }

    @Override
    public final String toString() {
        int degree = this.getDegree();
        StringBuilder result = new StringBuilder(degree << 3);
        
        for (int i = degree; i >= 0; i--) {
            int coeff = this.getCoefficient(i);
            
            if (coeff != 0) {
                if (coeff < 0) {
                    result.append(" - ");
                    coeff = -coeff;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                
                if (i == 0 || coeff != 1) {
                    result.append(coeff);
                }
                
                if (i != 0) {
                    if (i == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(i);
                    }
                }
            }
        }
        
        return result.toString();
    }
}
